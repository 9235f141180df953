/*
 * Settings screen that only wires three buttons to SetClickListener, told apart by code: back 0,
 * privacy 1, share 2.
 */
package com.belreza.proyt.app.android.view;

import base.BaseActivity;

import databinding.SetBinding;

import kotlin.jvm.functions.Function1;

import app.ui.SetBindingInflater;
import app.ui.SetClickListener;

import viewbinding.Binding;

public final class SetActivity extends BaseActivity {

  public static final int DEFAULT_CODE = 0;

  @Override
  public final void bindViews(Binding binding) {
    final SetBinding b = (SetBinding) binding;

    b.btnBack.setOnClickListener(new SetClickListener(this, DEFAULT_CODE));
    b.btnPrivacy.setOnClickListener(new SetClickListener(this, 1));
    b.btnShare.setOnClickListener(new SetClickListener(this, 2));
  }

  @Override
  public final Function1 bindingInflater() {
    return SetBindingInflater.INSTANCE;
  }

  @Override
  public final void setUp() {

  }
}
