/*
 * Binds LightningFragment's header text view and swipe list by id from the inflated view, failing
 * if either view is missing or has the wrong type. unbind clears both fields and drops the
 * fragment reference.
 */
package com.dorvivia.caijing;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvivia.caijing.view.SwipeRecyclerView;

public class LightningFragment_ViewBinding implements Unbinder {
  private LightningFragment target;

  @UiThread
  public LightningFragment_ViewBinding(LightningFragment target, View source) {
    this.target = target;

    target.tvTopTime = Utils.findRequiredViewAsType(source, R.id.tv_top_time, "field 'tvTopTime'", TextView.class);
    target.swipeList = Utils.findRequiredViewAsType(source, R.id.swipe_list, "field 'swipeList'", SwipeRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LightningFragment target = this.target;
    // A second unbind throws, because the first one already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTopTime = null;
    target.swipeList = null;
  }
}
