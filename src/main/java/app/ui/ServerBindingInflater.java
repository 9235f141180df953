/*
 * Inflates the server list layout and binds its back button and RecyclerView into a ServerBinding,
 * through a shared INSTANCE called as a one-argument Kotlin function. The two required views are
 * checked in order. The id under check is recorded before each lookup, so a missing view is
 * reported by its resource name.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.belreza.proyt.app.android.R;

import databinding.ServerBinding;
import views.ViewFinder;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class ServerBindingInflater extends FunctionReferenceImpl implements Function1 {
    public static final ServerBindingInflater INSTANCE = new ServerBindingInflater();

    public ServerBindingInflater() {
        super(1, ServerBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;)Lcom/belreza/proyt/app/android/databinding/ActivityServerBinding;", 0);
    }

    @Override
    public final Object invoke(Object p0) {
        LayoutInflater p0logal = (LayoutInflater) p0;
        Intrinsics.checkNotNullParameter(p0logal, "p0");
        // Inflated with no parent and not attached, so the returned root is the layout's own top
        // view, which is cast to ConstraintLayout below.
        View v_p0logal = p0logal.inflate(R.layout.activity_server, null, false);
        int v_p0logal_id = R.id.btn_back;
        View viewById_p0logal = ViewFinder.findChildViewById(v_p0logal, R.id.btn_back);
        if (viewById_p0logal != null) {
            // Overwritten before the second lookup, so if recycler_view is absent the message
            // names it rather than btn_back.
            v_p0logal_id = R.id.recycler_view;
            View viewById_p0logal2 = ViewFinder.findChildViewById(v_p0logal, R.id.recycler_view);
            if (viewById_p0logal2 != null) {
                return new ServerBinding((ConstraintLayout) v_p0logal, (ImageView) viewById_p0logal, (RecyclerView) viewById_p0logal2);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(v_p0logal.getResources().getResourceName(v_p0logal_id)));
    }
}
