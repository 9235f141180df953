/*
 * Inflates the spirit layout and wraps its LinearLayout root and a LinearProgressIndicator into a
 * SpiritBinding, through the shared INSTANCE called as a one-argument Kotlin function. Only the
 * bar view is required. If it is absent, the layout is rejected with the bar's resource name in
 * the message.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.belreza.proyt.app.android.R;

import databinding.SpiritBinding;
import views.ViewFinder;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class SpiritBindingInflater extends FunctionReferenceImpl implements Function1 {
    public static final SpiritBindingInflater INSTANCE = new SpiritBindingInflater();

    public SpiritBindingInflater() {
        super(1, SpiritBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;)Lcom/belreza/proyt/app/android/databinding/ActivitySpiritBinding;", 0);
    }

    @Override
    public final Object invoke(Object p0) {
        LayoutInflater p0logal = (LayoutInflater) p0;
        Intrinsics.checkNotNullParameter(p0logal, "p0");
        // No parent is given and the view is not attached, so the root returned here is the
        // LinearLayout that the binding receives.
        View v_p0logal = p0logal.inflate(R.layout.activity_spirit, null, false);
        int v_p0logal_id = R.id.bar;
        View viewById_p0logal = ViewFinder.findChildViewById(v_p0logal, R.id.bar);
        if (viewById_p0logal != null) {
            return new SpiritBinding((LinearLayout) v_p0logal, (LinearProgressIndicator) viewById_p0logal);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(v_p0logal.getResources().getResourceName(v_p0logal_id)));
    }
}
