/*
 * Drives the home screen: it binds a TrafficConnection with this activity as host, gives four
 * buttons their own MainClickListener told apart by integer codes, and mirrors three AppState
 * live-data streams into the view. The service callback is registered at a 500 ms interval in
 * onStart and removed in onDestroy before unbinding. Each onResume logs a connected or
 * disconnected analytics event through the analytics instance shared in AnalyticsHolder.
 */
package com.belreza.proyt.app.android.view;

import android.os.Bundle;
import android.os.RemoteException;


import analytics.AnalyticsHolder;

import base.BaseActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

import contract.ForResultContract;

import databinding.MainBinding;

import document.DocumentContract;

import model.ServerItem;

import firebase.FirebaseApp;

import kotlin.jvm.functions.Function1;

import result.ResultLauncher;

import app.vpn.timer.AppState;

import app.vpn.callback.TrafficCallback;
import traffic.TrafficConnection;
import traffic.TrafficHost;
import traffic.TrafficService;

import app.ui.MainBindingInflater;
import app.ui.MainClickListener;
import app.ui.MainResultListener;
import app.ui.MainViewUpdater;
import app.ui.ObserverWrapper;

import viewbinding.Binding;

public final class MainActivity extends BaseActivity implements TrafficHost {

  /**
   * Zero, reused below as the first selector code for listeners, launchers, updaters and observer
   * wrappers.
   */
  public static final int DEFAULT_CODE = 0;
  /**
   * Holds the service reference and callback that onStart and onDestroy use; setUp binds it and
   * onDestroy unbinds it.
   */
  public final TrafficConnection connection = new TrafficConnection();

  /**
   * Both launchers are built as field initializers: result listener code 0 pairs with
   * ForResultContract here, code 1 with DocumentContract below.
   */
  public final ResultLauncher resultLauncher = n(
    new MainResultListener(this, DEFAULT_CODE), new ForResultContract());

  public final ResultLauncher permissionLauncher = n(
    new MainResultListener(this, 1), new DocumentContract());

  @Override
  public final void bindViews(Binding binding) {
    final MainBinding b = (MainBinding) binding;

    // Codes per button: connect 2, server 1, setting 0, add 3.
    b.btnConnect.setOnClickListener(new MainClickListener(this, 2));
    b.btnServer.setOnClickListener(new MainClickListener(this, 1));
    b.btnSetting.setOnClickListener(new MainClickListener(this, DEFAULT_CODE));
    b.btnAdd.setOnClickListener(new MainClickListener(this, 3));
  }

  @Override
  public final Function1 bindingInflater() {
    return MainBindingInflater.INSTANCE;
  }

  @Override
  public final void setUp() {
    // This activity is passed as both the context and the TrafficHost.
    connection.bind(this, this);
    // Paints the current tip at once, apart from the observers registered next.
    updateStatus();

    {
      MainViewUpdater updater = new MainViewUpdater(this, DEFAULT_CODE);
      // Updater codes 0, 1 and 2 pair with status, connection and timer data, all with wrapper
      // code 0; observing with this activity ties each observer to its lifecycle.
      AppState.statusLiveData.observe(this, new ObserverWrapper(DEFAULT_CODE, updater));
    }

    {
      MainViewUpdater updater = new MainViewUpdater(this, 1);
      AppState.connectionLiveData.observe(this, new ObserverWrapper(DEFAULT_CODE, updater));
    }

    {
      MainViewUpdater updater = new MainViewUpdater(this, 2);
      AppState.timerLiveData.observe(this, new ObserverWrapper(DEFAULT_CODE, updater));
    }

  }

  public final void updateStatus() {
    // Copies the tip's icon and text into the two tip views; a null tip would throw on the next
    // line.
    ServerItem tip = AppState.currentTip();
    ((MainBinding) binding()).ivTip.setImageResource(tip.iconRes);
    ((MainBinding) binding()).tvTip.setText(tip.text);
  }

  @Override
  public final void onStart() {
    super.onStart();
    // The callback is read before the try so the same object is later passed to stopListening in
    // onDestroy.
    TrafficCallback callback = connection.callback;
    try {
      // register the callback with the bound service, if any, at a 500 ms interval
      TrafficService service = connection.service;
      if (service != null) {
        service.startListening(callback, 500L);
      }
    } catch (RemoteException e) {
      // the service is gone; nothing to listen to
    }
    // The interval is stored even when no service is bound or the call threw.
    connection.listenInterval = 500L;
  }

  @Override
  public final void onResume() {
    super.onResume();
    // Only the connected flag at resume time matters: true gives home_con, false gives home_dis.
    String eventName = AppState.connectionState.connected ? "home_con" : "home_dis";
    // Double-checked lazy creation under AnalyticsHolder.lock; StatusActivity and WaitActivity use
    // the same field, so all three screens share one instance.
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
  }

  @Override
  public final void onDestroy() {
    // Teardown reverses onStart: stop listening, zero the interval, unbind, then call super last.
    TrafficCallback callback = connection.callback;
    try {
      TrafficService service = connection.service;
      if (service != null) {
        service.stopListening(callback);
      }
    } catch (RemoteException e) {
      // the service is gone; nothing to unregister
    }
    connection.listenInterval = 0L;
    connection.unbind(this);
    super.onDestroy();
  }

}
