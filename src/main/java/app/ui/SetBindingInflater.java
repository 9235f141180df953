/*
 * Inflates the settings layout and builds a SetBinding from it, through the shared INSTANCE called
 * as a one-argument Kotlin function. Five child views are looked up in a fixed order, and each
 * must exist. The id under check is recorded before each lookup, so the final throw names the
 * first view that is missing.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belreza.proyt.app.android.R;

import databinding.SetBinding;
import views.ViewFinder;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class SetBindingInflater extends FunctionReferenceImpl implements Function1 {
    public static final SetBindingInflater INSTANCE = new SetBindingInflater();

    public SetBindingInflater() {
        super(1, SetBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;)Lcom/belreza/proyt/app/android/databinding/ActivitySetBinding;", 0);
    }

    @Override
    public final Object invoke(Object p0) {
        LayoutInflater p0logal = (LayoutInflater) p0;
        Intrinsics.checkNotNullParameter(p0logal, "p0");
        // A null parent with attachToRoot false returns the layout root on its own, not attached
        // to any parent.
        View v_p0logal = p0logal.inflate(R.layout.activity_set, null, false);
        int v_p0logal_id = R.id.btn_back;
        View viewById_p0logal = ViewFinder.findChildViewById(v_p0logal, R.id.btn_back);
        if (viewById_p0logal != null) {
            // For example, if card_logo is missing, this id is still recorded when control reaches
            // the throw, and the message carries its resource name.
            v_p0logal_id = R.id.card_logo;
            View viewById_p0logal2 = ViewFinder.findChildViewById(v_p0logal, R.id.card_logo);
            if (viewById_p0logal2 != null) {
                v_p0logal_id = R.id.card_policy;
                View viewById_p0logal3 = ViewFinder.findChildViewById(v_p0logal, R.id.card_policy);
                if (viewById_p0logal3 != null) {
                    v_p0logal_id = R.id.card_rating_us;
                    View viewById_p0logal4 = ViewFinder.findChildViewById(v_p0logal, R.id.card_rating_us);
                    if (viewById_p0logal4 != null) {
                        v_p0logal_id = R.id.card_share;
                        View viewById_p0logal5 = ViewFinder.findChildViewById(v_p0logal, R.id.card_share);
                        if (viewById_p0logal5 != null) {
                            // The binding is built from the root, the back button, and the policy
                            // and rating views. The casts must match the layout's widget types, or
                            // ClassCastException is thrown here.
                            return new SetBinding(
                                    (ConstraintLayout) v_p0logal,
                                    (ImageView) viewById_p0logal,
                                    (TextView) viewById_p0logal3,
                                    (TextView) viewById_p0logal4
                            );
                        }
                    }
                }
            }
        }
        // Reached as soon as any lookup returns null.
        throw new NullPointerException("Missing required view with ID: ".concat(v_p0logal.getResources().getResourceName(v_p0logal_id)));
    }
}
