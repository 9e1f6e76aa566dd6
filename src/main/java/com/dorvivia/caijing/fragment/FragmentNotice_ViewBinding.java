/*
 * Assigns FragmentNotice.relNodata from a given view and sets it to null again on unbind; each
 * binding can be unbound only once.
 */
package com.dorvivia.caijing.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvivia.caijing.R;

public class FragmentNotice_ViewBinding implements Unbinder {
  private FragmentNotice target;

  @UiThread
  public FragmentNotice_ViewBinding(FragmentNotice target, View source) {
    this.target = target;

    // Looks up rel_nodata in source and casts it to RelativeLayout; the field text names the field
    // in the error if the lookup fails.
    target.relNodata = Utils.findRequiredViewAsType(source, R.id.rel_nodata, "field 'relNodata'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentNotice target = this.target;
    // target is cleared by the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relNodata = null;
  }
}
