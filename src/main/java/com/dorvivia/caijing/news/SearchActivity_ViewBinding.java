/*
 * Connects SearchActivity's fields to views in its layout and routes taps on four of them
 * (imgCancel, etCancel, toSearch and tvLishi) to the activity's single onViewClicked(View), which
 * tells them apart by id. The constructor must run once the layout is in place, and unbind must
 * run at most once to drop every reference and listener. The listener views are also kept in this
 * object's own fields, so unbind can still reach them after the activity's fields are nulled.
 */
package com.dorvivia.caijing.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvivia.caijing.R;
import com.dorvivia.caijing.view.AutoNextLineLinearlayout;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that is what makes a second unbind fail.
   */
  private SearchActivity target;

  /**
   * Kept here so unbind can remove the listener even though target.imgCancel has already been set
   * to null by then.
   */
  private View imgCancelView;
  private View etCancelView;
  private View toSearchView;
  private View tvLishiView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run or the
    // lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the field if the id is missing or the
    // view has another type.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.relSearch = Utils.findRequiredViewAsType(source, R.id.rel_search, "field 'relSearch'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.img_cancel, "field 'imgCancel' and method 'onViewClicked'");
    target.imgCancel = Utils.castView(view, R.id.img_cancel, "field 'imgCancel'", ImageView.class);
    imgCancelView = view;
    // A debouncing listener drops a second tap that arrives before the first one has been handled,
    // so a double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four clickable views call the same onViewClicked; the view passed in lets the
        // activity branch on its id.
        target.onViewClicked(p0);
      }
    });
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_cancel, "field 'etCancel' and method 'onViewClicked'");
    target.etCancel = Utils.castView(view, R.id.et_cancel, "field 'etCancel'", TextView.class);
    etCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.to_search, "field 'toSearch' and method 'onViewClicked'");
    target.toSearch = Utils.castView(view, R.id.to_search, "field 'toSearch'", TextView.class);
    toSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.layoutHomePagerBar = Utils.findRequiredViewAsType(source, R.id.layout_home_pager_bar, "field 'layoutHomePagerBar'", RelativeLayout.class);
    target.gridRemen = Utils.findRequiredViewAsType(source, R.id.grid_remen, "field 'gridRemen'", AutoNextLineLinearlayout.class);
    target.gridLishi = Utils.findRequiredViewAsType(source, R.id.grid_lishi, "field 'gridLishi'", AutoNextLineLinearlayout.class);
    target.relRecordHot = Utils.findRequiredViewAsType(source, R.id.rel_record_hot, "field 'relRecordHot'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_lishi, "field 'tvLishi' and method 'onViewClicked'");
    target.tvLishi = Utils.castView(view, R.id.tv_lishi, "field 'tvLishi'", TextView.class);
    tvLishiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRemen = Utils.findRequiredViewAsType(source, R.id.tv_remen, "field 'tvRemen'", TextView.class);
    // The three lines are bound as plain View because only View methods are needed on them.
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    target.line3 = Utils.findRequiredView(source, R.id.line3, "field 'line3'");
    // relTopSearch is bound last; the order of lookups has no effect beyond which missing view is
    // reported first.
    target.relTopSearch = Utils.findRequiredViewAsType(source, R.id.rel_top_search, "field 'relTopSearch'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A second call fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a failure further down still leaves this binding marked as used.
    this.target = null;

    // Nulling the activity's fields stops them from holding the views after unbind.
    target.rvList = null;
    target.relSearch = null;
    target.imgCancel = null;
    target.etSearch = null;
    target.etCancel = null;
    target.toSearch = null;
    target.swipeRefreshLayout = null;
    target.layoutHomePagerBar = null;
    target.gridRemen = null;
    target.gridLishi = null;
    target.relRecordHot = null;
    target.tvLishi = null;
    target.tvRemen = null;
    target.line1 = null;
    target.line2 = null;
    target.line3 = null;
    target.relTopSearch = null;

    // Listeners are removed through the saved views, because the matching target fields were
    // nulled just above.
    imgCancelView.setOnClickListener(null);
    imgCancelView = null;
    etCancelView.setOnClickListener(null);
    etCancelView = null;
    toSearchView.setOnClickListener(null);
    toSearchView = null;
    tvLishiView.setOnClickListener(null);
    tvLishiView = null;
  }
}
