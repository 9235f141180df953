/*
 * Waiting screen: setUp shows a cached interstitial ad or starts a load, spins the wait image and
 * observes connection changes through a CallbackLambda with code 7. updateView swaps image and tip
 * for the idle or connecting state and launches a WaitTask in the lifecycle coroutine scope,
 * creating and storing that scope on first use. closeWithResult, also reached by back press, logs
 * a failure event, re-posts the current connection state and finishes.
 */
package com.belreza.proyt.app.android.view;

import android.os.Bundle;
import android.view.animation.AnimationUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LifecycleCoroutineScopeImpl;
import androidx.lifecycle.ScopeRegistration;
import androidx.lifecycle.ScopedLifecycleRegistry;

import ads.AdLoader;
import ads.AdState;

import analytics.AnalyticsHolder;

import base.BaseActivity;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.SupervisorKt;

import app.datastore.CallbackLambda;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.belreza.proyt.app.android.R;

import databinding.WaitBinding;

import app.mainthread.MainThreads;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import java.util.concurrent.atomic.AtomicReference;

import listener.ServerClickListener;

import firebase.FirebaseApp;

import kotlin.jvm.functions.Function1;

import request.RequestBuilder;

import state.AdShowCallback;
import app.vpn.timer.AppState;

import app.ui.ObserverWrapper;
import ui.WaitBindingInflater;
import app.ui.WaitTask;

import viewbinding.Binding;

import connection.ConnectionState;

public final class WaitActivity extends BaseActivity {

  public static final int DEFAULT_CODE = 0;

  /**
   * Set to true by closeWithResult just before finish; nothing in this class resets it.
   */
  public boolean finishRequested = false;

  @Override
  public final void bindViews(Binding binding) {
    final WaitBinding b = (WaitBinding) binding;

    // Cancel uses ServerClickListener with code 7, the same code the connection callback gets in
    // setUp.
    b.btnCancel.setOnClickListener(new ServerClickListener(7, this));
  }

  @Override
  public final Function1 bindingInflater() {
    return WaitBindingInflater.INSTANCE;
  }

  @Override
  public final void setUp() {
    AdLoader adLoader = AdLoader.INSTANCE;
    // show the cached ad, or start loading one if no load has been started yet
    if (!AdState.loading) {
      if (AdState.ad != null) {
        adLoader.show();
      } else {
        // The loading flag is raised before the load call, so another setUp during the load skips
        // this whole branch.
        AdState.loading = true;
        RequestBuilder requestBuilder = new RequestBuilder(11);
        InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000",
                new AdRequest(requestBuilder), new AdShowCallback(0, this, adLoader));
      }
    }
      ((WaitBinding) binding()).ivWait.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_rotate));
      // Wrapper code 2 with callback code 7; the activity as owner limits delivery to its
      // lifecycle.
      AppState.connectionLiveData.observe(this, new ObserverWrapper(2, new CallbackLambda(7, this)));
    }

    public final void closeWithResult() {
      this.finishRequested = true;
      MutableLiveData connectionStateChangedLiveData = AppState.connectionLiveData;

      Object oc = connectionStateChangedLiveData.getValue();
      // No value yet reads as null and so logs "dis_failed"; only Connecting
      // yields "con_failed".
      String eventName = oc == ConnectionState.Connecting
                      ? "con_failed" : "dis_failed";
      if (AnalyticsHolder.analytics == null) {
        synchronized (AnalyticsHolder.lock) {
          if (AnalyticsHolder.analytics == null) {
            FirebaseApp app = FirebaseApp.getInstance();
            app.checkNotDeleted();
            AnalyticsHolder.analytics = FirebaseAnalytics.getInstance(app.applicationContext);
          }
        }
      }
      FirebaseAnalytics firebaseAnalytics = AnalyticsHolder.analytics;
      firebaseAnalytics.logEvent(eventName, new Bundle());
      // setValue must run on the main thread and notifies active observers even when the value is
      // unchanged; it runs after the event so the event reflects the prior value.
      connectionStateChangedLiveData.setValue(AppState.connectionState);
      this.finish();
    }

    /**
     * true gives ic_wait_0 and tip_wait_idle; false gives ic_wait_1 and tip_wait_con.
     */
    public static final void updateView(WaitActivity activity, boolean idle) {
      ((WaitBinding) activity.binding()).ivWait.setImageResource(idle
              ? R.mipmap.ic_wait_0 : R.mipmap.ic_wait_1);
      ((WaitBinding) activity.binding()).tvTip.setText(idle
              ? R.string.tip_wait_idle : R.string.tip_wait_con);
      // get or create the coroutine scope cached on the activity's lifecycle
      ScopedLifecycleRegistry lifecycle = activity.lifecycleRegistry;
      LifecycleCoroutineScopeImpl scope;
      while (true) {
        // The outer loop ends with a scope stored in internalScopeRef, either one already there or
        // one this call stored.
        AtomicReference scopeRef = lifecycle.internalScopeRef;
        scope = (LifecycleCoroutineScopeImpl) scopeRef.get();
        if (scope != null) {
          break;
        }
        // A SupervisorJob keeps one failing child coroutine from cancelling the scope and its
        // other children.
        CompletableJob job = SupervisorKt.SupervisorJob(null);
        CoroutineContext context = job.plus(MainThreads.dispatcher.getImmediate());
        scope = new LifecycleCoroutineScopeImpl(lifecycle, context);
        boolean stored;
        // Retries compareAndSet until it succeeds or another thread has stored a scope; in that
        // case the outer loop reads and uses the stored one and drops the one built here.
        while (true) {
          if (scopeRef.compareAndSet(null, scope)) {
            stored = true;
            break;
          }
          if (scopeRef.get() != null) {
            stored = false;
            break;
          }
        }
        if (stored) {
          // Only the scope that won the CAS gets the registration coroutine, so it is launched once per
          // lifecycle.
          BuildersKt.launch(scope, MainThreads.dispatcher.getImmediate(), CoroutineStart.DEFAULT,
                  new ScopeRegistration(scope));
          break;
        }
      }
      // Each call launches a new WaitTask; the empty context adds nothing, so it runs on the
      // scope's main immediate dispatcher.
      BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new WaitTask(activity));
    }

    @Override
    public final void onBackPressed() {
    // Back press does not call super; closing goes through the same logging, state re-post and
    // finish as a cancel.
    this.closeWithResult();
  }
}
