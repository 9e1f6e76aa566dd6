/*
 * Connects myKuaixunActivity's @BindView fields to views found under the activity's decor view, or
 * under a given source view. It also attaches the back button's click to onViewClicked through a
 * debouncing listener. unbind then clears those fields and that listener.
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

public class myKuaixunActivity_ViewBinding implements Unbinder {
  private myKuaixunActivity target;

  /**
   * Kept only so that unbind can remove the click listener it was given.
   */
  private View buttonBackwardView;

  @UiThread
  public myKuaixunActivity_ViewBinding(myKuaixunActivity target) {
    // Uses the activity's decor view as the root under which every id is looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public myKuaixunActivity_ViewBinding(final myKuaixunActivity target, View source) {
    this.target = target;

    // Each required lookup fails with an exception naming the field if the id is absent or the
    // view is not of the stated type.
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    View view;
    // One lookup serves both the field and the click method, so the description names both of
    // them.
    view = Utils.findRequiredView(source, R.id.button_backward, "field 'buttonBackward' and method 'onViewClicked'");
    target.buttonBackward = Utils.castView(view, R.id.button_backward, "field 'buttonBackward'", Button.class);
    buttonBackwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.buttonForward = Utils.findRequiredViewAsType(source, R.id.button_forward, "field 'buttonForward'", Button.class);
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.relNodata = Utils.findRequiredViewAsType(source, R.id.rel_nodata, "field 'relNodata'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    myKuaixunActivity target = this.target;
    // A second call to unbind throws, because target is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTitle = null;
    target.buttonBackward = null;
    target.buttonForward = null;
    target.viewLine = null;
    target.rvList = null;
    target.swipeRefreshLayout = null;
    target.relNodata = null;

    buttonBackwardView.setOnClickListener(null);
    buttonBackwardView = null;
  }
}
