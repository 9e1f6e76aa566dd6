/*
 * Connects an AuthorActivity's view fields to the views in its layout, and later clears those
 * fields. The one-argument constructor searches the window's decor view. The two-argument
 * constructor looks up each id under the given source view, casts the view to its field's type and
 * assigns it. Butter Knife's findRequiredViewAsType throws if an id is missing or the view has the
 * wrong type, so a layout change can fail at bind time. unbind may run only once; a second call
 * throws.
 */
package com.dorvivia.caijing;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AuthorActivity_ViewBinding implements Unbinder {
    private AuthorActivity target;

    @UiThread
    public AuthorActivity_ViewBinding(AuthorActivity target) {
        // The decor view is the root of the whole window, so every id in the activity's content
        // layout can be found from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AuthorActivity_ViewBinding(AuthorActivity target, View source) {
        this.target = target;

        target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", TabLayout.class);
        target.fragment = Utils.findRequiredViewAsType(source, R.id.fragment, "field 'fragment'", FrameLayout.class);
        target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
        target.buttonBackward = Utils.findRequiredViewAsType(source, R.id.button_backward, "field 'buttonBackward'", Button.class);
        target.ivhead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivhead'", ImageView.class);
        target.tvname = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvname'", TextView.class);
        target.tvfocus = Utils.findRequiredViewAsType(source, R.id.tv_focus, "field 'tvfocus'", TextView.class);
        target.tvfans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tvfans'", TextView.class);
        target.tvjianjie = Utils.findRequiredViewAsType(source, R.id.tv_jianjie, "field 'tvjianjie'", TextView.class);
        // The field tv_authorType is bound to the id tv_aythor_type, so renaming either one must
        // keep this pairing in step with the layout.
        target.tv_authorType = Utils.findRequiredViewAsType(source, R.id.tv_aythor_type, "field 'tv_authorType'", TextView.class);
        target.ivguanzhu = Utils.findRequiredViewAsType(source, R.id.iv_guanzhu, "field 'ivguanzhu'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local and the stored reference is nulled before any field is
        // cleared, so a second unbind hits the null check and fails fast.
        AuthorActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field lets the views be released along with the window, even if the
        // activity object outlives them.
        target.tab = null;
        target.fragment = null;
        target.textTitle = null;
        target.buttonBackward = null;
        target.ivhead = null;
        target.tvname = null;
        target.tvfocus = null;
        target.tvfans = null;
        target.tvjianjie = null;
        target.tv_authorType = null;
        target.ivguanzhu = null;
    }
}
