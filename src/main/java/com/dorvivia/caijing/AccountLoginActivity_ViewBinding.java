/*
 * Connects AccountLoginActivity to its layout. It looks up five views in the given root, assigns
 * the two EditTexts to the activity's fields, and sends clicks on all five to onViewClicked. Each
 * view is kept in a field so unbind can detach its listener and drop the reference; unbind clears
 * the target first, so a second call throws.
 */
package com.dorvivia.caijing;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AccountLoginActivity_ViewBinding implements Unbinder {
  private AccountLoginActivity target;

  private View viewEtPhone;

  private View viewEtPassword;

  private View viewTvForget;

  private View viewBtLogin;

  private View viewTvResist;

  @UiThread
  public AccountLoginActivity_ViewBinding(AccountLoginActivity target) {
    // With only an activity, the window's decor view is the root searched, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountLoginActivity_ViewBinding(final AccountLoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the root; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.et_phone, "field 'etphone' and method 'onViewClicked'");
    target.etphone = Utils.castView(view, R.id.et_phone, "field 'etphone'", EditText.class);
    viewEtPhone = view;
    // DebouncingOnClickListener lets one click through and drops others that arrive before it
    // re-enables, so a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_password, "field 'etpassword' and method 'onViewClicked'");
    target.etpassword = Utils.castView(view, R.id.et_password, "field 'etpassword'", EditText.class);
    viewEtPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget, "method 'onViewClicked'");
    viewTvForget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_login, "method 'onViewClicked'");
    viewBtLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_resist, "method 'onViewClicked'");
    viewTvResist = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountLoginActivity target = this.target;
    // A null target means unbind already ran, so a repeated call fails here instead of touching
    // views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etphone = null;
    target.etpassword = null;

    // Clearing listeners releases the anonymous classes that hold target, so the views no longer
    // keep the activity reachable.
    viewEtPhone.setOnClickListener(null);
    viewEtPhone = null;
    viewEtPassword.setOnClickListener(null);
    viewEtPassword = null;
    viewTvForget.setOnClickListener(null);
    viewTvForget = null;
    viewBtLogin.setOnClickListener(null);
    viewBtLogin = null;
    viewTvResist.setOnClickListener(null);
    viewTvResist = null;
  }
}
