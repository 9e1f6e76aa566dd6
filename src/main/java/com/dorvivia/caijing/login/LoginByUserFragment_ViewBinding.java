/*
 * ButterKnife view binding for LoginByUserFragment. The constructor copies the username and
 * password inputs, the input container and the login button from the root view into the fragment's
 * fields, and sends login clicks to the no-argument onViewClicked(). unbind clears those fields
 * and the listener, and throws if it is called twice.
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

public class LoginByUserFragment_ViewBinding implements Unbinder {
  private LoginByUserFragment target;

  /**
   * Kept so unbind can detach the login button's listener.
   */
  private View btnLoginView;

  @UiThread
  public LoginByUserFragment_ViewBinding(final LoginByUserFragment target, View source) {
    this.target = target;

    View view;
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.relInput = Utils.findRequiredViewAsType(source, R.id.rel_input, "field 'relInput'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The handler gets no view argument because only one button is bound here.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginByUserFragment target = this.target;
    // The null check turns a repeated unbind into an immediate exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUsername = null;
    target.etPassword = null;
    target.relInput = null;
    target.btnLogin = null;

    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
  }
}
