/*
 * Connects ForgetActivity's two edit fields, two buttons and two labels, and routes clicks on the
 * four clickable views to onViewClicked. Each clickable view is found by id, cast to its field's
 * type, kept in a private field and given a DebouncingOnClickListener, which ignores rapid repeat
 * clicks. The labels are only looked up and cast. unbind nulls the activity's fields, then removes
 * each listener through the saved views so the handlers no longer reach the activity.
 */
package com.dorvivia.caijing;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ForgetActivity_ViewBinding implements Unbinder {
    private ForgetActivity target;

    /**
     * These four references let unbind clear the click listeners after the activity's own fields
     * are already null.
     */
    private View phoneView;
    private View passwordView;
    private View getCodeView;
    private View loginView;

    @UiThread
    public ForgetActivity_ViewBinding(ForgetActivity target) {
        // The decor view is the root of the window, so every id in the content layout is reachable
        // from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ForgetActivity_ViewBinding(final ForgetActivity target, View source) {
        this.target = target;

        View view;
        // The description names both the field and the method, so an error for a missing id says
        // what depends on it.
        view = Utils.findRequiredView(source, R.id.et_phone, "field 'etphone' and method 'onViewClicked'");
        // castView throws if the view with this id is not an EditText.
        target.etphone = Utils.castView(view, R.id.et_phone, "field 'etphone'", EditText.class);
        phoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_password, "field 'etpassword' and method 'onViewClicked'");
        target.etpassword = Utils.castView(view, R.id.et_password, "field 'etpassword'", EditText.class);
        passwordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_getcode, "field 'btngetcode' and method 'onViewClicked'");
        target.btngetcode = Utils.castView(view, R.id.btn_getcode, "field 'btngetcode'", Button.class);
        getCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnlogin' and method 'onViewClicked'");
        target.btnlogin = Utils.castView(view, R.id.btn_login, "field 'btnlogin'", Button.class);
        loginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The labels need no click handling, so a typed lookup is enough.
        target.actlog_sjhm = Utils.findRequiredViewAsType(source, R.id.act_log_sjhm, "field 'actlog_sjhm'", TextView.class);
        target.actlog_yzm = Utils.findRequiredViewAsType(source, R.id.act_log_yzm, "field 'actlog_yzm'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ForgetActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the stored target before clearing makes a second unbind call throw.
        this.target = null;

        target.etphone = null;
        target.etpassword = null;
        target.btngetcode = null;
        target.btnlogin = null;
        target.actlog_sjhm = null;
        target.actlog_yzm = null;

        // Listeners are removed through the saved views, because the target's fields were nulled
        // above.
        phoneView.setOnClickListener(null);
        phoneView = null;
        passwordView.setOnClickListener(null);
        passwordView = null;
        getCodeView.setOnClickListener(null);
        getCodeView = null;
        loginView.setOnClickListener(null);
        loginView = null;
    }
}
