/*
 * Shows the server list: setUp gives the recycler view a ServerAdapter whose callback is a
 * CallbackLambda with code 6 and this activity, and the back button gets a ServerClickListener
 * with the same code.
 */
package com.belreza.proyt.app.android.view;

import adapter.ServerAdapter;

import base.BaseActivity;

import app.datastore.CallbackLambda;

import databinding.ServerBinding;

import listener.ServerClickListener;

import kotlin.jvm.functions.Function1;

import app.ui.ServerBindingInflater;

import viewbinding.Binding;

public final class ServerActivity extends BaseActivity {

  public static final int DEFAULT_CODE = 0;

  @Override
  public final void bindViews(Binding binding) {
    final ServerBinding b = (ServerBinding) binding;

    // 2 * 3 evaluates to 6, matching the code the adapter's callback gets in setUp.
    b.btnBack.setOnClickListener(new ServerClickListener(2* 3, this));
  }

  @Override
  public final Function1 bindingInflater() {
    return ServerBindingInflater.INSTANCE;
  }

  @Override
  public final void setUp() {
    ((ServerBinding) binding()).rvServers.setAdapter(new ServerAdapter(new CallbackLambda(6, this)));
  }
}
