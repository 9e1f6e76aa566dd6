/*
 * Connects FaxianFragment's search icon, tab layout and pager to views looked up by id under the
 * given source view, and throws if any is missing or of the wrong type. There is only a
 * two-argument constructor, because the fragment supplies its own inflated view. unbind nulls the
 * three fields and the stored target.
 */
package com.dorvivia.caijing;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvivia.caijing.view.EnhanceTabLayout;

public class FaxianFragment_ViewBinding implements Unbinder {
    private FaxianFragment target;

    @UiThread
    public FaxianFragment_ViewBinding(FaxianFragment target, View source) {
        this.target = target;

        target.img_search = Utils.findRequiredViewAsType(source, R.id.img_main_search, "field 'img_search'", ImageView.class);
        target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", EnhanceTabLayout.class);
        target.listViewpager = Utils.findRequiredViewAsType(source, R.id.list_viewpager, "field 'listViewpager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FaxianFragment target = this.target;
        // Nulling this.target right after the check makes any second unbind call throw instead of
        // clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.img_search = null;
        target.tab = null;
        target.listViewpager = null;
    }
}
