/*
 * Binds six views of a myLicksActivity into its fields and sends back-button clicks to its
 * onViewClicked. The one-argument constructor searches the window's decor view; the two-argument
 * one takes any root view. unbind clears the fields and the click listener, and it may run only
 * once.
 */
package com.dorvivia.caijing.userinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvivia.caijing.R;

/**
 * Binds myLicksActivity's views and its back-button click. Each required lookup throws if its id
 * is missing from the layout.
 */
public class myLicksActivity_ViewBinding implements Unbinder {
  private myLicksActivity target;

  /**
   * Kept so that unbind can remove the click listener after the target's fields are cleared.
   */
  private View buttonBackwardView;

  @UiThread
  public myLicksActivity_ViewBinding(myLicksActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public myLicksActivity_ViewBinding(final myLicksActivity target, View source) {
    this.target = target;

    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.button_backward, "field 'buttonBackward' and method 'onViewClicked'");
    target.buttonBackward = Utils.castView(view, R.id.button_backward, "field 'buttonBackward'", Button.class);
    buttonBackwardView = view;
    // ButterKnife's debouncing listener drops a click that comes while an earlier click is still
    // being handled, so onViewClicked is not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.buttonForward = Utils.findRequiredViewAsType(source, R.id.button_forward, "field 'buttonForward'", Button.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.relNodata = Utils.findRequiredViewAsType(source, R.id.rel_nodata, "field 'relNodata'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    myLicksActivity target = this.target;
    // A second unbind throws, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTitle = null;
    target.buttonBackward = null;
    target.buttonForward = null;
    target.rvList = null;
    target.swipeRefreshLayout = null;
    target.relNodata = null;

    buttonBackwardView.setOnClickListener(null);
    buttonBackwardView = null;
  }
}
