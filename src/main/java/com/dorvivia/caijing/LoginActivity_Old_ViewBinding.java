/*
 * Wires LoginActivity_Old to its layout. The constructor looks up each id under the given root,
 * checks its type and writes the view into the activity's field. For clickable views it also keeps
 * the view here and sets a debouncing listener that calls onViewClicked with the tapped view, so
 * onViewClicked must tell the five ids apart itself. unbind() must come after the constructor: it
 * nulls the activity fields, strips the listeners from the kept views and drops them.
 */
package com.dorvivia.caijing;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Sets LoginActivity_Old's five fields and attaches its one onViewClicked handler to the five
 * clickable views. unbind() undoes both, and only once.
 */
public class LoginActivity_Old_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind() reads it to detect a repeated call.
   */
  private LoginActivity_Old target;

  /**
   * Views with listeners are kept here so unbind() can remove their listeners; plain fields such
   * as etPhone need no copy.
   */
  private View viewBtnLogin;

  private View viewActLogZc;

  private View viewBtnGetcode;

  private View viewWechatLogin;

  private View viewAcountLogin;

  @UiThread
  public LoginActivity_Old_ViewBinding(LoginActivity_Old target) {
    // Looks the ids up under the window's decor view, so the activity's content view must already
    // be set or the lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_Old_ViewBinding(final LoginActivity_Old target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", TextView.class);
    viewBtnLogin = view;
    // Debouncing drops a repeat click that arrives before clicks are re-enabled on the main thread
    // after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_log_zc, "field 'tv_zc' and method 'onViewClicked'");
    target.tv_zc = Utils.castView(view, R.id.act_log_zc, "field 'tv_zc'", TextView.class);
    viewActLogZc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_getcode, "field 'btnGetcode' and method 'onViewClicked'");
    target.btnGetcode = Utils.castView(view, R.id.btn_getcode, "field 'btnGetcode'", TextView.class);
    viewBtnGetcode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etYzm = Utils.findRequiredViewAsType(source, R.id.et_yzm, "field 'etYzm'", EditText.class);
    // wechat_login has a handler but no activity field, so it is only kept here.
    view = Utils.findRequiredView(source, R.id.wechat_login, "method 'onViewClicked'");
    viewWechatLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.acount_login, "method 'onViewClicked'");
    viewAcountLogin = view;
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
    LoginActivity_Old target = this.target;
    // A second unbind() stops here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLogin = null;
    target.tv_zc = null;
    target.etPhone = null;
    target.btnGetcode = null;
    target.etYzm = null;

    // Clearing the listeners stops the views from keeping the activity reachable through the
    // anonymous listeners.
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
    viewActLogZc.setOnClickListener(null);
    viewActLogZc = null;
    viewBtnGetcode.setOnClickListener(null);
    viewBtnGetcode = null;
    viewWechatLogin.setOnClickListener(null);
    viewWechatLogin = null;
    viewAcountLogin.setOnClickListener(null);
    viewAcountLogin = null;
  }
}
