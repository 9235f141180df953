/*
 * Inflates the main activity layout and binds its child views into a MainBinding, stopping with an
 * error as soon as any required view is missing. The class is a Kotlin function reference that
 * takes one LayoutInflater argument, so callers use the shared INSTANCE and call invoke. The
 * lookups run in a fixed order. Before each lookup the code records the id it is about to check,
 * so the single throw at the end can name whichever view was absent.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belreza.proyt.app.android.R;

import databinding.MainBinding;
import views.ViewFinder;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class MainBindingInflater extends FunctionReferenceImpl implements Function1 {
    /**
     * One shared instance is enough because the object keeps no per-call state.
     */
    public static final MainBindingInflater INSTANCE = new MainBindingInflater();

    public MainBindingInflater() {
        // Arity 1 and the MainBinding.inflate name and signature describe the referenced method to
        // the Kotlin runtime; invoke itself never reads them.
        super(1, MainBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;)Lcom/belreza/proyt/app/android/databinding/ActivityMainBinding;", 0);
    }

    @Override
    public final Object invoke(Object p0) {
        LayoutInflater p0logal = (LayoutInflater) p0;
        // A null inflater throws here, before any inflation, with the parameter named p0 in the
        // message.
        Intrinsics.checkNotNullParameter(p0logal, "p0");
        // Passing a null parent with attachToRoot false returns the layout's own root view, not
        // attached to anything, so the caller decides where it goes.
        View v_p0logal = p0logal.inflate(R.layout.activity_main, null, false);
        // Holds the id of the view being checked. Each step overwrites it just before its lookup,
        // so at the throw it names the first missing view. For example, if btn_add and btn_connect
        // exist but btn_set does not, it still holds R.id.btn_set when control falls through to
        // the throw.
        int v_p0logal_id = R.id.btn_add;
        View viewById_p0logal = ViewFinder.findChildViewById(v_p0logal, R.id.btn_add);
        // Each nested check must pass before the next view is looked up; the first null skips past
        // every return straight to the throw.
        if (viewById_p0logal != null) {
            v_p0logal_id = R.id.btn_connect;
            View viewById_p0logal2 = ViewFinder.findChildViewById(v_p0logal, R.id.btn_connect);
            if (viewById_p0logal2 != null) {
                v_p0logal_id = R.id.btn_set;
                View viewById_p0logal3 = ViewFinder.findChildViewById(v_p0logal, R.id.btn_set);
                if (viewById_p0logal3 != null) {
                    v_p0logal_id = R.id.card_connect;
                    View viewById_p0logal4 = ViewFinder.findChildViewById(v_p0logal, R.id.card_connect);
                    if (viewById_p0logal4 != null) {
                        v_p0logal_id = R.id.card_server;
                        View viewById_p0logal5 = ViewFinder.findChildViewById(v_p0logal, R.id.card_server);
                        if (viewById_p0logal5 != null) {
                            v_p0logal_id = R.id.card_traffic;
                            View viewById_p0logal6 = ViewFinder.findChildViewById(v_p0logal, R.id.card_traffic);
                            if (viewById_p0logal6 != null) {
                                v_p0logal_id = R.id.head;
                                View viewById_p0logal7 = ViewFinder.findChildViewById(v_p0logal, R.id.head);
                                if (viewById_p0logal7 != null) {
                                    v_p0logal_id = R.id.img_connect;
                                    View viewById_p0logal8 = ViewFinder.findChildViewById(v_p0logal, R.id.img_connect);
                                    if (viewById_p0logal8 != null) {
                                        v_p0logal_id = R.id.img_server;
                                        View viewById_p0logal9 = ViewFinder.findChildViewById(v_p0logal, R.id.img_server);
                                        if (viewById_p0logal9 != null) {
                                            v_p0logal_id = R.id.txt_down;
                                            View viewById_p0logal10 = ViewFinder.findChildViewById(v_p0logal, R.id.txt_down);
                                            if (viewById_p0logal10 != null) {
                                                v_p0logal_id = R.id.txt_server;
                                                View viewById_p0logal11 = ViewFinder.findChildViewById(v_p0logal, R.id.txt_server);
                                                if (viewById_p0logal11 != null) {
                                                    v_p0logal_id = R.id.txt_time;
                                                    View viewById_p0logal12 = ViewFinder.findChildViewById(v_p0logal, R.id.txt_time);
                                                    if (viewById_p0logal12 != null) {
                                                        v_p0logal_id = R.id.txt_time_left;
                                                        View viewById_p0logal13 = ViewFinder.findChildViewById(v_p0logal, R.id.txt_time_left);
                                                        if (viewById_p0logal13 != null) {
                                                            v_p0logal_id = R.id.txt_up;
                                                            View viewById_p0logal14 = ViewFinder.findChildViewById(v_p0logal, R.id.txt_up);
                                                            // txt_up is the last of the fourteen required views,
                                                            // so passing this check means every lookup found its
                                                            // view.
                                                            if (viewById_p0logal14 != null) {
                                                                // The root is cast to ConstraintLayout and each
                                                                // child to the widget type MainBinding expects. A
                                                                // layout whose widget types differ fails here with
                                                                // ClassCastException, not at the null checks.
                                                                return new MainBinding(
                                                                        (ConstraintLayout) v_p0logal,
                                                                        (TextView) viewById_p0logal,
                                                                        (TextView) viewById_p0logal2,
                                                                        (ImageView) viewById_p0logal3,
                                                                        (LinearLayout) viewById_p0logal4,
                                                                        (ConstraintLayout) viewById_p0logal5,
                                                                        (ImageView) viewById_p0logal8,
                                                                        (ImageView) viewById_p0logal9,
                                                                        (TextView) viewById_p0logal10,
                                                                        (TextView) viewById_p0logal11,
                                                                        (TextView) viewById_p0logal12,
                                                                        (TextView) viewById_p0logal13,
                                                                        (TextView) viewById_p0logal14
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
                        }
                    }
                }
            }
        }
        // getResourceName turns the recorded id into its full resource name, so the message
        // identifies the missing view by name instead of by number.
        throw new NullPointerException("Missing required view with ID: ".concat(v_p0logal.getResources().getResourceName(v_p0logal_id)));
    }
}
