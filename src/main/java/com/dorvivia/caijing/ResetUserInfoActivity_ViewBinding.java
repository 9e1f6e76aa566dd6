/*
 * Connects ResetUserInfoActivity's view fields to the views in its layout and routes clicks on
 * five views to its onViewClicked method. The constructor looks up each view by id in source, and
 * unbind clears those fields and listeners again. Each clickable view is also kept in a field here
 * so unbind can detach its listener.
 */
package com.dorvivia.caijing;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ResetUserInfoActivity_ViewBinding implements Unbinder {
  private ResetUserInfoActivity target;

  /**
   * The five view fields hold, in order, button_backward, button_forward, relative2, relative1 and
   * relative3.
   */
  private View view2131296308;

  private View view2131296309;

  private View view2131296520;

  private View view2131296519;

  private View view2131296521;

  @UiThread
  public ResetUserInfoActivity_ViewBinding(ResetUserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetUserInfoActivity_ViewBinding(final ResetUserInfoActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from source or the view has another type.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvnick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvnick'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relative2, "field 'tvRela2' and method 'onViewClicked'");
    target.tvRela2 = Utils.castView(view, R.id.relative2, "field 'tvRela2'", RelativeLayout.class);
    view2131296520 = view;
    // DebouncingOnClickListener drops a repeat click that comes before the previous one has been
    // handled, which prevents a double tap from saving twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvjianjie_content = Utils.findRequiredViewAsType(source, R.id.tv_jianjie_content, "field 'tvjianjie_content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_backward, "field 'buttonbackward' and method 'onViewClicked'");
    target.buttonbackward = Utils.castView(view, R.id.button_backward, "field 'buttonbackward'", Button.class);
    view2131296308 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_forward, "field 'buttonforward' and method 'onViewClicked'");
    target.buttonforward = Utils.castView(view, R.id.button_forward, "field 'buttonforward'", Button.class);
    view2131296309 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.texttitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'texttitle'", TextView.class);
    // relative1 and relative3 have no field in the activity; only their clicks are bound.
    view = Utils.findRequiredView(source, R.id.relative1, "method 'onViewClicked'");
    view2131296519 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.relative3, "method 'onViewClicked'");
    view2131296521 = view;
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
    ResetUserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvnick = null;
    target.tvRela2 = null;
    target.tvjianjie_content = null;
    target.buttonbackward = null;
    target.buttonforward = null;
    target.texttitle = null;

    view2131296520.setOnClickListener(null);
    view2131296520 = null;
    view2131296308.setOnClickListener(null);
    view2131296308 = null;
    view2131296309.setOnClickListener(null);
    view2131296309 = null;
    view2131296519.setOnClickListener(null);
    view2131296519 = null;
    view2131296521.setOnClickListener(null);
    view2131296521 = null;
  }
}
