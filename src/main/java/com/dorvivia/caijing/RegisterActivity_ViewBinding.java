/*
 * ButterKnife Unbinder for RegisterActivity. The constructor finds the two text fields and two
 * buttons under a root view and stores them in the activity's fields. Each view also gets a
 * debouncing click listener that forwards to onViewClicked, and the view is kept in a field so
 * unbind can detach its listener.
 */
package com.dorvivia.caijing;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View etPhoneClickView;
  private View etYzmClickView;
  private View btnGetCodeClickView;
  private View btnLoginClickView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Without an explicit root, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView and castView throw with the given description if the id is missing or the
    // view has another type.
    view = Utils.findRequiredView(source, R.id.et_phone, "field 'etphone' and method 'onViewClicked'");
    target.etphone = Utils.castView(view, R.id.et_phone, "field 'etphone'", EditText.class);
    etPhoneClickView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before forwarding, so a double tap
    // cannot start two code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_yzm, "field 'etyzm' and method 'onViewClicked'");
    target.etyzm = Utils.castView(view, R.id.et_yzm, "field 'etyzm'", EditText.class);
    etYzmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_getcode, "field 'btngetcode' and method 'onViewClicked'");
    target.btngetcode = Utils.castView(view, R.id.btn_getcode, "field 'btngetcode'", Button.class);
    btnGetCodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnlogin' and method 'onViewClicked'");
    target.btnlogin = Utils.castView(view, R.id.btn_login, "field 'btnlogin'", Button.class);
    btnLoginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // Bindings can be cleared once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etphone = null;
    target.etyzm = null;
    target.btngetcode = null;
    target.btnlogin = null;

    // Removing each listener drops the anonymous listener that holds the activity, and the view
    // field is then nulled as well.
    etPhoneClickView.setOnClickListener(null);
    etPhoneClickView = null;
    etYzmClickView.setOnClickListener(null);
    etYzmClickView = null;
    btnGetCodeClickView.setOnClickListener(null);
    btnGetCodeClickView = null;
    btnLoginClickView.setOnClickListener(null);
    btnLoginClickView = null;
  }
}
