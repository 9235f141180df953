/*
 * Inflates activity_wait and looks up btn_cancel, iv_wait and tv_tip in that order before building
 * a WaitBinding. It is a one-argument function object standing for WaitBinding's inflate. The root
 * must be a ConstraintLayout, btn_cancel a TextView and iv_wait an ImageView.
 */
package ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belreza.proyt.app.android.R;

import databinding.WaitBinding;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import views.ViewFinder;

/**
 * This builds WaitBinding from activity_wait. It fails if btn_cancel, iv_wait or tv_tip is absent.
 */
public final class WaitBindingInflater extends FunctionReferenceImpl implements Function1 {
    public static final WaitBindingInflater INSTANCE = new WaitBindingInflater();

    public WaitBindingInflater() {
        super(1, WaitBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;)Lcom/belreza/proyt/app/android/databinding/ActivityWaitBinding;", 0);
    }

    @Override
    public final Object invoke(Object p0) {
        LayoutInflater p0logal = (LayoutInflater) p0;
        // A null inflater fails here, naming p0.
        Intrinsics.checkNotNullParameter(p0logal, "p0");
        View v_p0logal = p0logal.inflate(R.layout.activity_wait, null, false);
        // Holds the id being sought, so the exception names the first absent view; for example,
        // with iv_wait absent the message ends in id/iv_wait.
        int v_p0logal_id = R.id.btn_cancel;
        View viewById_p0logal = ViewFinder.findChildViewById(v_p0logal, R.id.btn_cancel);
        if (viewById_p0logal != null) {
            v_p0logal_id = R.id.iv_wait;
            View viewById_p0logal2 = ViewFinder.findChildViewById(v_p0logal, R.id.iv_wait);
            if (viewById_p0logal2 != null) {
                v_p0logal_id = R.id.tv_tip;
                View viewById_p0logal3 = ViewFinder.findChildViewById(v_p0logal, R.id.tv_tip);
                if (viewById_p0logal3 != null) {
                    // Arguments follow the constructor order: root, btn_cancel, iv_wait, tv_tip. A
                    // view of another type throws ClassCastException here.
                    return new WaitBinding((ConstraintLayout) v_p0logal, (TextView) viewById_p0logal, (ImageView) viewById_p0logal2, (TextView) viewById_p0logal3);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(v_p0logal.getResources().getResourceName(v_p0logal_id)));
    }
}
