/*
 * Result screen after a connect or disconnect: setUp reads the connection state once and picks
 * icon, colors, texts, add-button visibility and a con_result or dis_result analytics event from
 * it. Status updates are observed in both cases. When connected the timer live data is observed as
 * well; otherwise the time since the stored time_con value is written once.
 */
package com.belreza.proyt.app.android.view;

import android.os.Bundle;
import android.view.View;


import analytics.AnalyticsHolder;

import base.BaseActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.belreza.proyt.app.android.R;

import databinding.StatusBinding;

import firebase.FirebaseApp;

import kotlin.jvm.functions.Function1;

import app.vpn.timer.AppState;

import settings.SettingsStore;

import app.ui.ObserverWrapper;
import ui.StatusBindingInflater;
import app.ui.StatusClickListener;
import ui.StatusUpdater;

import viewbinding.Binding;

import connection.ConnectionState;

public final class StatusActivity extends BaseActivity {

  public static final int DEFAULT_CODE = 0;

  @Override
  public final void bindViews(Binding binding) {
    final StatusBinding b = (StatusBinding) binding;

    // Back uses code 0 and add code 1 on the same listener class.
    b.btnBack.setOnClickListener(new StatusClickListener(this, DEFAULT_CODE));
    b.btnAdd.setOnClickListener(new StatusClickListener(this, 1));
  }

  @Override
  public final Function1 bindingInflater() {
    return StatusBindingInflater.INSTANCE;
  }

  @Override
  public final void setUp() {
      StatusUpdater observer = new StatusUpdater(this, DEFAULT_CODE);
      // Registered before the state check, so status changes are followed whether or not the
      // connection is up.
      AppState.statusLiveData.observe(this, new ObserverWrapper(1, observer));

    // The state is read once into 1 or 0; the fixed styling below is not recomputed when it later
    // changes.
    int connected = AppState.connectionState == ConnectionState.Connected ? 1 : DEFAULT_CODE;
    String eventName = connected != 0 ? "con_result" : "dis_result";
    // Same lazy double-checked creation of the shared analytics instance as in the other screens.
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

    ((StatusBinding) binding()).ivState.setImageResource(connected != 0 ? R.mipmap.ic_v_connected : R.mipmap.ic_v_idle);
    // One color, gold when connected and gray otherwise, is applied to the time label, time, tip
    // and sub-tip texts.
    int fill = getColor(connected != 0 ? R.color.gold_text : R.color.gray_text);

    ((StatusBinding) binding()).tvTimeLabel.setTextColor(fill);
    ((StatusBinding) binding()).tvTimeLabel.setText(connected != 0 ? R.string.time_left : R.string.time_served);

    ((StatusBinding) binding()).tvTime.setTextColor(fill);

    ((StatusBinding) binding()).tvTip.setTextColor(fill);
    ((StatusBinding) binding()).tvTip.setText(connected != 0 ? R.string.tip_result_con : R.string.tip_result_idle);

    ((StatusBinding) binding()).tvTipSub.setTextColor(fill);
    ((StatusBinding) binding()).tvTipSub.setText(connected != 0 ? R.string.tip_result_con_1 : R.string.tip_result_idle_1);

    View btnAdd = ((StatusBinding) binding()).btnAdd;
    // GONE rather than INVISIBLE, so the button takes no layout space when idle.
    btnAdd.setVisibility(connected != 0 ? View.VISIBLE : View.GONE);

    if (connected != 0) {
      StatusUpdater timeObserver = new StatusUpdater(this, 1);
      // Only the connected branch follows the timer; the idle branch writes tvTime a single time.
      AppState.timerLiveData.observe(this, new ObserverWrapper(1, timeObserver));
    } else {
      // Example: a stored 1,000,000 and a current time of 1,060,000 give 60,000 ms for
      // formatDuration; a missing key reads as 0, so elapsed equals the current epoch
      // milliseconds.
      long elapsed = System.currentTimeMillis() - SettingsStore.store.getLong("time_con", 0L);

      ((StatusBinding) binding()).tvTime.setText(formatDuration(elapsed));
    }
  }

}
