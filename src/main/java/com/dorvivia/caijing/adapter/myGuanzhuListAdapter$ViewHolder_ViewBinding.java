/*
 * Binds the avatar, name and follow-button fields of a myGuanzhuListAdapter row holder to views
 * found by id under the source view. unbind nulls them and may run only once.
 */
package com.dorvivia.caijing.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvivia.caijing.R;

public class myGuanzhuListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private myGuanzhuListAdapter.ViewHolder target;

  @UiThread
  public myGuanzhuListAdapter$ViewHolder_ViewBinding(myGuanzhuListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    // Like the fields above, this lookup fails with an error naming imgGuanzhu if the id is
    // missing or the view is not an ImageView.
    target.imgGuanzhu = Utils.findRequiredViewAsType(source, R.id.img_guanzhu, "field 'imgGuanzhu'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    myGuanzhuListAdapter.ViewHolder target = this.target;
    // Throws on a repeat call, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgHead = null;
    target.tvUsername = null;
    target.imgGuanzhu = null;
  }
}
