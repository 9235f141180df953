/*
 * Drives the splash screen's progress bar from an animator and moves on to the main screen when
 * the value reaches 100.
 */
package animation;

import android.animation.ValueAnimator;

import com.belreza.proyt.app.android.view.MainActivity;
import com.belreza.proyt.app.android.view.SpiritActivity;

import base.BaseActivity;
import databinding.SpiritBinding;

/**
 * kind 1: the splash bar follows the animated value; at 100 the main screen opens and the splash
 * finishes.
 */
public final class AnimationProgressListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final SpiritActivity activity;

    public AnimationProgressListener(int kind, SpiritActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Integer values; any other type fails this cast.
        int value = (Integer) animation.getAnimatedValue();
        ((SpiritBinding) activity.binding()).bar.setProgress(value);
        if (value == 100) {
            // Mask 4 leaves bit 2 clear (4 & 2 == 0), so with finish true the splash activity
            // finishes after starting MainActivity.
            BaseActivity.launchActivity(activity, activity, MainActivity.class, true, 4);
        }
    }
}
