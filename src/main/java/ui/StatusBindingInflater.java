/*
 * Inflates activity_status and wraps its child views in a StatusBinding. It is a one-argument
 * Kotlin function object, so INSTANCE can be passed wherever a LayoutInflater-to-binding function
 * is expected. Ids are looked up in a fixed order, and the first one absent ends the chain. The
 * root must be a ConstraintLayout and each child the type the constructor receives, or a cast
 * throws ClassCastException.
 */
package ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belreza.proyt.app.android.R;

import databinding.StatusBinding;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import views.ViewFinder;

/**
 * This builds StatusBinding from activity_status. All nine looked-up ids must exist.
 */
public final class StatusBindingInflater extends FunctionReferenceImpl implements Function1 {
    /**
     * Shared instance; invoke keeps no state, so one object serves every caller.
     */
    public static final StatusBindingInflater INSTANCE = new StatusBindingInflater();

    public StatusBindingInflater() {
        // Function-reference metadata: arity 1, owner StatusBinding, member inflate and its JVM
        // signature. It does not affect what invoke does.
        super(1, StatusBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;)Lcom/belreza/proyt/app/android/databinding/ActivityStatusBinding;", 0);
    }

    @Override
    public final Object invoke(Object p0) {
        LayoutInflater p0logal = (LayoutInflater) p0;
        // Raw Function1 takes Object, so the cast comes first; a null inflater then fails here,
        // naming p0, rather than deeper inside inflate.
        Intrinsics.checkNotNullParameter(p0logal, "p0");
        // With no parent and attachToRoot false, the view is returned unattached, and its root
        // layout attributes are not applied against any parent.
        View v_p0logal = p0logal.inflate(R.layout.activity_status, null, false);
        // The id is updated before each lookup so that, when a lookup fails, it names that view.
        // For example, if tv_tip is absent, btn_add through tv_time_label were found and the
        // message carries tv_tip's resource name.
        int v_p0logal_id = R.id.btn_add;
        // findChildViewById searches only under the root's children, so an id placed on the root
        // itself would not be found.
        View viewById_p0logal = ViewFinder.findChildViewById(v_p0logal, R.id.btn_add);
        if (viewById_p0logal != null) {
            v_p0logal_id = R.id.btn_back;
            View viewById_p0logal2 = ViewFinder.findChildViewById(v_p0logal, R.id.btn_back);
            if (viewById_p0logal2 != null) {
                v_p0logal_id = R.id.iv_state;
                View viewById_p0logal3 = ViewFinder.findChildViewById(v_p0logal, R.id.iv_state);
                if (viewById_p0logal3 != null) {
                    v_p0logal_id = R.id.tv_time;
                    View viewById_p0logal4 = ViewFinder.findChildViewById(v_p0logal, R.id.tv_time);
                    if (viewById_p0logal4 != null) {
                        v_p0logal_id = R.id.tv_time_label;
                        View viewById_p0logal5 = ViewFinder.findChildViewById(v_p0logal, R.id.tv_time_label);
                        if (viewById_p0logal5 != null) {
                            v_p0logal_id = R.id.tv_tip;
                            View viewById_p0logal6 = ViewFinder.findChildViewById(v_p0logal, R.id.tv_tip);
                            if (viewById_p0logal6 != null) {
                                v_p0logal_id = R.id.tv_tip_sub;
                                View viewById_p0logal7 = ViewFinder.findChildViewById(v_p0logal, R.id.tv_tip_sub);
                                if (viewById_p0logal7 != null) {
                                    v_p0logal_id = R.id.txt_down;
                                    View viewById_p0logal8 = ViewFinder.findChildViewById(v_p0logal, R.id.txt_down);
                                    if (viewById_p0logal8 != null) {
                                        v_p0logal_id = R.id.txt_up;
                                        View viewById_p0logal9 = ViewFinder.findChildViewById(v_p0logal, R.id.txt_up);
                                        if (viewById_p0logal9 != null) {
                                            // btn_add is passed as a plain View; the other eight
                                            // are cast to ImageView or TextView in the
                                            // constructor's parameter order.
                                            return new StatusBinding(
                                                    (ConstraintLayout) v_p0logal,
                                                    viewById_p0logal,
                                                    (ImageView) viewById_p0logal2,
                                                    (ImageView) viewById_p0logal3,
                                                    (TextView) viewById_p0logal4,
                                                    (TextView) viewById_p0logal5,
                                                    (TextView) viewById_p0logal6,
                                                    (TextView) viewById_p0logal7,
                                                    (TextView) viewById_p0logal8,
                                                    (TextView) viewById_p0logal9
                                            );
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName gives the package-qualified
        // name, for example one ending in id/txt_up.
        throw new NullPointerException("Missing required view with ID: ".concat(v_p0logal.getResources().getResourceName(v_p0logal_id)));
    }
}
