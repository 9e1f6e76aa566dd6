/*
 * The constructor walks the fragment's view. Six ImageView/TextView lookups and version_name fill
 * display fields, bt_login is both a field and clickable, and twelve other ids only get a
 * debouncing listener that forwards to onViewClicked. Every view given a listener is also stored
 * in a view field here, because unbind() needs it to clear that listener. unbind() follows the
 * constructor; it nulls the eight fragment fields and removes all listeners.
 */
package com.dorvivia.caijing;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * ButterKnife binding of UserFragment: fills the bound fields from the profile view and routes
 * the thirteen clickable views to onViewClicked.
 */
public class UserFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); null afterwards marks the bindings as cleared.
   */
  private UserFragment target;
  /**
   * One field per clickable view, kept only so unbind() can detach its listener; none of these
   * reach the fragment.
   */
  private View viewTvScore;
  private View viewTvMyFans;
  private View viewTvMyMessage;
  private View viewTvMyArticle;
  private View viewTvShare;
  private View viewTvUpdate;
  private View viewTvOpinion;
  private View viewTvSet;
  private View viewLinChoucang;
  private View viewLinPinglun;
  private View viewLinGuanzhu;
  /**
   * bt_login is both the fragment's btnLogin and a clickable view, so it appears here and in the
   * fragment field list.
   */
  private View viewBtLogin;
  private View viewHeadLl;

  /**
   * Only the two-argument form exists, so the caller supplies the fragment's inflated root as
   * source, and each id must be under it.
   */
  @UiThread
  public UserFragment_ViewBinding(final UserFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not an ImageView, naming
    // the field in the message.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvjianjie = Utils.findRequiredViewAsType(source, R.id.tv_jianjie, "field 'tvjianjie'", TextView.class);
    target.tvFocus = Utils.findRequiredViewAsType(source, R.id.tv_focus, "field 'tvFocus'", TextView.class);
    target.tvfans_count = Utils.findRequiredViewAsType(source, R.id.tv_fans_count, "field 'tvfans_count'", TextView.class);
    target.tvComments = Utils.findRequiredViewAsType(source, R.id.tv_comments, "field 'tvComments'", TextView.class);
    // Fetched as a plain View first, so the same reference can be cast for the field and also
    // given a listener.
    view = Utils.findRequiredView(source, R.id.bt_login, "field 'btnLogin' and method 'onViewClicked'");
    // castView checks that the view is a Button; a different widget type throws here.
    target.btnLogin = Utils.castView(view, R.id.bt_login, "field 'btnLogin'", Button.class);
    viewBtLogin = view;
    // Each listener captures the final target, so it keeps calling the fragment until unbind()
    // clears it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // versionName is a field only, so it gets no listener and no view field.
    target.versionName = Utils.findRequiredViewAsType(source, R.id.version_name, "field 'versionName'", TextView.class);
    // From here each id is click-only: the fragment has no field for it, and onViewClicked must
    // tell them apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.tv_score, "method 'onViewClicked'");
    viewTvScore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_fans, "method 'onViewClicked'");
    viewTvMyFans = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_message, "method 'onViewClicked'");
    viewTvMyMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_article, "method 'onViewClicked'");
    viewTvMyArticle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onViewClicked'");
    viewTvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_update, "method 'onViewClicked'");
    viewTvUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_opinion, "method 'onViewClicked'");
    viewTvOpinion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_set, "method 'onViewClicked'");
    viewTvSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_choucang, "method 'onViewClicked'");
    viewLinChoucang = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_pinglun, "method 'onViewClicked'");
    viewLinPinglun = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_guanzhu, "method 'onViewClicked'");
    viewLinGuanzhu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // head_ll is the last click-only view; after this every field and listener is in place.
    view = Utils.findRequiredView(source, R.id.head_ll, "method 'onViewClicked'");
    viewHeadLl = view;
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
    UserFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Set to null first, so any later call of unbind() throws at the check above.
    this.target = null;

    // Nulling the fields means the fragment no longer holds these views after unbinding.
    target.ivHead = null;
    target.tvUserName = null;
    target.tvjianjie = null;
    target.tvFocus = null;
    target.tvfans_count = null;
    target.tvComments = null;
    target.btnLogin = null;
    target.versionName = null;

    // Detaching each listener breaks the view-to-fragment link the anonymous listeners created;
    // the order of these pairs does not matter.
    viewTvScore.setOnClickListener(null);
    viewTvScore = null;
    viewTvMyFans.setOnClickListener(null);
    viewTvMyFans = null;
    viewTvMyMessage.setOnClickListener(null);
    viewTvMyMessage = null;
    viewTvMyArticle.setOnClickListener(null);
    viewTvMyArticle = null;
    viewTvShare.setOnClickListener(null);
    viewTvShare = null;
    viewTvUpdate.setOnClickListener(null);
    viewTvUpdate = null;
    viewTvOpinion.setOnClickListener(null);
    viewTvOpinion = null;
    viewTvSet.setOnClickListener(null);
    viewTvSet = null;
    viewLinChoucang.setOnClickListener(null);
    viewLinChoucang = null;
    viewLinPinglun.setOnClickListener(null);
    viewLinPinglun = null;
    viewLinGuanzhu.setOnClickListener(null);
    viewLinGuanzhu = null;
    viewBtLogin.setOnClickListener(null);
    viewBtLogin = null;
    viewHeadLl.setOnClickListener(null);
    viewHeadLl = null;
  }
}
