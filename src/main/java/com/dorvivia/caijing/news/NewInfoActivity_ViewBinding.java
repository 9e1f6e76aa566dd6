/*
 * Connects NewInfoActivity's fields to the views of its layout. It also routes clicks on ten of
 * those views to the activity's single onViewClicked handler, which must tell them apart by their
 * ids. The one-argument constructor uses the window's decor view as the root, so it must run after
 * the activity's content view is set. The two-argument constructor looks up each view and casts it
 * to the field's type. For clickable views it also keeps the view in a private field, so unbind
 * can later detach its listener. unbind reverses all of this: it nulls the activity's fields,
 * removes the listeners and drops its own references, and it can succeed only once.
 */
package com.dorvivia.caijing.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvivia.caijing.R;
import com.dorvivia.caijing.view.AutoNextLineLinearlayout;

public class NewInfoActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. A null value marks the binding as already cleared, and unbind checks for
   * that before doing anything.
   */
  private NewInfoActivity target;

  /**
   * Each of these ten fields keeps a view that got a click listener, so unbind can remove that
   * listener later. They are set only in the constructor.
   */
  private View imgUserheadView;
  private View buttonBackwardView;
  private View userHeadView;
  private View imgBottomBackView;
  private View imgBottomSendView;
  private View imgBottomShoucangView;
  private View imgGuanzhuView;
  private View buttonForwardView;
  private View relDescView;
  private View imgBottomMsgView;

  @UiThread
  public NewInfoActivity_ViewBinding(NewInfoActivity target) {
    // Searches from the decor view, which holds the whole window, so every id in the activity's
    // layout can be found once setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewInfoActivity_ViewBinding(final NewInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing or the view has
    // another type. A layout change that drops a view therefore fails here, at bind time, not
    // later on use.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    // For views that are both a field and a click target, the view is found once, cast for the
    // field, and then given the listener. The description string names both uses so that a missing
    // id reports each of them.
    view = Utils.findRequiredView(source, R.id.img_userhead, "field 'imgUserhead' and method 'onViewClicked'");
    target.imgUserhead = Utils.castView(view, R.id.img_userhead, "field 'imgUserhead'", ImageView.class);
    imgUserheadView = view;
    // Each listener is a debouncing one that forwards the clicked view to onViewClicked. Every
    // click lands in the same method, so the activity must branch on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.webContent = Utils.findRequiredViewAsType(source, R.id.web_content, "field 'webContent'", WebView.class);
    view = Utils.findRequiredView(source, R.id.button_backward, "field 'buttonBackward' and method 'onViewClicked'");
    target.buttonBackward = Utils.castView(view, R.id.button_backward, "field 'buttonBackward'", Button.class);
    buttonBackwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvKeywords = Utils.findRequiredViewAsType(source, R.id.tv_keywords, "field 'tvKeywords'", AutoNextLineLinearlayout.class);
    view = Utils.findRequiredView(source, R.id.user_head, "field 'userHead' and method 'onViewClicked'");
    target.userHead = Utils.castView(view, R.id.user_head, "field 'userHead'", ImageView.class);
    userHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvInto = Utils.findRequiredViewAsType(source, R.id.tv_into, "field 'tvInto'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_bottom_back, "field 'imgBottomBack' and method 'onViewClicked'");
    target.imgBottomBack = Utils.castView(view, R.id.img_bottom_back, "field 'imgBottomBack'", ImageView.class);
    imgBottomBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_bottom_send, "field 'imgBottomSend' and method 'onViewClicked'");
    // Cast to TextView, so the layout element with this id must be a TextView or a subclass of it;
    // otherwise the cast check fails at bind time.
    target.imgBottomSend = Utils.castView(view, R.id.img_bottom_send, "field 'imgBottomSend'", TextView.class);
    imgBottomSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_bottom_shoucang, "field 'imgBottomShoucang' and method 'onViewClicked'");
    target.imgBottomShoucang = Utils.castView(view, R.id.img_bottom_shoucang, "field 'imgBottomShoucang'", ImageView.class);
    imgBottomShoucangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etComments = Utils.findRequiredViewAsType(source, R.id.et_comments, "field 'etComments'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_guanzhu, "field 'imgGuanzhu' and method 'onViewClicked'");
    target.imgGuanzhu = Utils.castView(view, R.id.img_guanzhu, "field 'imgGuanzhu'", Button.class);
    imgGuanzhuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_forward, "field 'buttonForward' and method 'onViewClicked'");
    target.buttonForward = Utils.castView(view, R.id.button_forward, "field 'buttonForward'", Button.class);
    buttonForwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.relbottom = Utils.findRequiredViewAsType(source, R.id.relative_bottom, "field 'relbottom'", RelativeLayout.class);
    target.rvHot_list = Utils.findRequiredViewAsType(source, R.id.rv_hot_list, "field 'rvHot_list'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rel_desc, "field 'rel_desc' and method 'onViewClicked'");
    target.rel_desc = Utils.castView(view, R.id.rel_desc, "field 'rel_desc'", RelativeLayout.class);
    relDescView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvContent_title = Utils.findRequiredViewAsType(source, R.id.tv_content_title, "field 'tvContent_title'", TextView.class);
    // Bound only as a click target: no activity field receives this view, so it is kept solely in
    // imgBottomMsgView for unbind.
    view = Utils.findRequiredView(source, R.id.img_bottom_msg, "method 'onViewClicked'");
    imgBottomMsgView = view;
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
    NewInfoActivity target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binding counts as cleared even if a later step
    // throws.
    this.target = null;

    // Nulling the activity's view fields drops its references to the view tree. Any activity code
    // that runs after unbind will find these fields null.
    target.tvTitle = null;
    target.imgUserhead = null;
    target.tvUsername = null;
    target.tvTime = null;
    target.webContent = null;
    target.buttonBackward = null;
    target.tvKeywords = null;
    target.userHead = null;
    target.tvName = null;
    target.tvInto = null;
    target.rvList = null;
    target.imgBottomBack = null;
    target.imgBottomSend = null;
    target.imgBottomShoucang = null;
    target.etComments = null;
    target.imgGuanzhu = null;
    target.buttonForward = null;
    target.relbottom = null;
    target.rvHot_list = null;
    target.rel_desc = null;
    target.tvContent_title = null;

    // Listeners are removed because each anonymous listener captures target. This way the views no
    // longer reach the activity through them.
    imgUserheadView.setOnClickListener(null);
    imgUserheadView = null;
    buttonBackwardView.setOnClickListener(null);
    buttonBackwardView = null;
    userHeadView.setOnClickListener(null);
    userHeadView = null;
    imgBottomBackView.setOnClickListener(null);
    imgBottomBackView = null;
    imgBottomSendView.setOnClickListener(null);
    imgBottomSendView = null;
    imgBottomShoucangView.setOnClickListener(null);
    imgBottomShoucangView = null;
    imgGuanzhuView.setOnClickListener(null);
    imgGuanzhuView = null;
    buttonForwardView.setOnClickListener(null);
    buttonForwardView = null;
    relDescView.setOnClickListener(null);
    relDescView = null;
    imgBottomMsgView.setOnClickListener(null);
    imgBottomMsgView = null;
  }
}
