/*
 * ButterKnife view binding for LoginByPhoneFragment. The constructor finds the phone and code
 * inputs, the input container and two buttons in the given root view, stores them in the
 * fragment's fields, and routes clicks on both buttons to the fragment's onViewClicked(View).
 * unbind reverses this by nulling those fields and detaching both listeners, and it may run only
 * once per binding.
 */
package com.dorvivia.caijing.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvivia.caijing.R;

public class LoginByPhoneFragment_ViewBinding implements Unbinder {
  private LoginByPhoneFragment target;

  /**
   * Button views kept here so unbind can remove their click listeners later.
   */
  private View btnGetcodeView;

  private View btnLoginView;

  @UiThread
  public LoginByPhoneFragment_ViewBinding(final LoginByPhoneFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view has another type;
    // the quoted string names the field in that error.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etYzm = Utils.findRequiredViewAsType(source, R.id.et_yzm, "field 'etYzm'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_getcode, "field 'btnGetcode' and method 'onViewClicked'");
    target.btnGetcode = Utils.castView(view, R.id.btn_getcode, "field 'btnGetcode'", Button.class);
    btnGetcodeView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap reaches
    // the fragment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Both buttons share this handler, so the fragment tells them apart by the clicked view.
        target.onViewClicked(clickedView);
      }
    });
    target.relInput = Utils.findRequiredViewAsType(source, R.id.rel_input, "field 'relInput'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginByPhoneFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etYzm = null;
    target.btnGetcode = null;
    target.relInput = null;
    target.btnLogin = null;

    // Removing the listeners stops later clicks from calling into a fragment that has been
    // unbound.
    btnGetcodeView.setOnClickListener(null);
    btnGetcodeView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
  }
}
