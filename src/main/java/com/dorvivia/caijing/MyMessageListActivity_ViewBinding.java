/*
 * ButterKnife Unbinder for MyMessageListActivity: the constructor finds the recycler view and back
 * button under a root view and stores them in the activity's fields, and unbind clears those
 * fields again.
 */
package com.dorvivia.caijing;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MyMessageListActivity_ViewBinding implements Unbinder {
  private MyMessageListActivity target;

  @UiThread
  public MyMessageListActivity_ViewBinding(MyMessageListActivity target) {
    // Without an explicit root, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyMessageListActivity_ViewBinding(MyMessageListActivity target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.buttonbackward = Utils.findRequiredViewAsType(source, R.id.button_backward, "field 'buttonbackward'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMessageListActivity target = this.target;
    // Bindings can be cleared once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.buttonbackward = null;
  }
}
