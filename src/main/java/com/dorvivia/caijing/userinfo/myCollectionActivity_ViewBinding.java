/*
 * Wires myCollectionActivity's @BindView fields and @OnClick handler to views in a layout and
 * releases them in unbind. The constructor finds each view by id under source, checks its type and
 * stores it in the activity's field; a missing id throws with the field named in the message.
 * backwardView keeps the back button so unbind can remove its listener. unbind nulls target first,
 * so calling it twice throws instead of repeating the work.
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

public class myCollectionActivity_ViewBinding implements Unbinder {
  private myCollectionActivity target;

  private View backwardView;

  @UiThread
  public myCollectionActivity_ViewBinding(myCollectionActivity target) {
    // Takes the activity window's decor view as the root, so it only finds the layout's views once
    // setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public myCollectionActivity_ViewBinding(final myCollectionActivity target, View source) {
    this.target = target;

    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.button_backward, "field 'buttonBackward' and method 'onViewClicked'");
    target.buttonBackward = Utils.castView(view, R.id.button_backward, "field 'buttonBackward'", Button.class);
    backwardView = view;
    // DebouncingOnClickListener drops a click that comes before the previous one has been handled,
    // so a fast double tap calls finish once.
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
    myCollectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTitle = null;
    target.buttonBackward = null;
    target.buttonForward = null;
    target.rvList = null;
    target.swipeRefreshLayout = null;
    target.relNodata = null;

    // Clearing the listener removes the button's path back to the activity through the anonymous
    // listener.
    backwardView.setOnClickListener(null);
    backwardView = null;
  }
}
