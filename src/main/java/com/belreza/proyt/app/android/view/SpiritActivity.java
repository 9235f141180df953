/*
 * Runs a 2.8-second integer animation from 0 to 100 whose updates go to an
 * AnimationProgressListener with code 1, pausing it with the activity and resuming it on return.
 */
package com.belreza.proyt.app.android.view;

import android.animation.ValueAnimator;

import animation.AnimationProgressListener;

import base.BaseActivity;

import kotlin.jvm.functions.Function1;

import app.ui.SpiritBindingInflater;

public final class SpiritActivity extends BaseActivity {

  public static final int DEFAULT_CODE = 0;

  @Override
  public final Function1 bindingInflater() {
    return SpiritBindingInflater.INSTANCE;
  }

  @Override
  public final void setUp() {
    // 2800 ms for 100 steps gives 28 ms per unit of progress on average.
    animator.setDuration(2800);
    animator.addUpdateListener(new AnimationProgressListener(1, this));
    animator.start();
  }

  /**
   * Progress animation from 0 to 100, reported to {@code AnimationProgressListener}.
   *
   *@see AnimationProgressListener
   */
  public final ValueAnimator animator = ValueAnimator.ofInt(0, 100);

  @Override
  public final void onPause() {
    // A paused animator keeps its current value, so onResume carries on from there rather than
    // restarting at 0.
    animator.pause();
    super.onPause();
  }

  @Override
  public final void onResume() {
    super.onResume();
    // resume() only acts on a paused animator, so calling it on a running one changes nothing.
    animator.resume();
  }
}
