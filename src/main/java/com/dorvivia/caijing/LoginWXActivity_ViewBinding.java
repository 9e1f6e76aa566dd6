/*
 * Wires the layout's views into LoginWXActivity: each of the five view fields is looked up under
 * the given root and cast to its declared type, and three of those views get click listeners that
 * all forward to onViewClicked. unbind undoes this, nulling the fields, removing the listeners and
 * dropping the activity reference, and may run only once.
 */
package com.dorvivia.caijing;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoginWXActivity_ViewBinding implements Unbinder {
	private LoginWXActivity target;
	
	private View viewActLogZc;
	private View viewBtnGetcode;
	private View viewBtnLogin;
	
	@UiThread
	public LoginWXActivity_ViewBinding(LoginWXActivity target) {
		// Uses the window's decor view as root, so lookups search the whole window content.
		this(target, target.getWindow().getDecorView());
	}
	
	@UiThread
	public LoginWXActivity_ViewBinding(final LoginWXActivity target, View source) {
		this.target = target;
		
		View view;
		// The description string is used in the exception message if the view is missing or has
		// the wrong type.
		view = Utils.findRequiredView(source, R.id.act_log_zc, "field 'tv_zc' and method 'onViewClicked'");
		target.tv_zc = Utils.castView(view, R.id.act_log_zc, "field 'tv_zc'", TextView.class);
		viewActLogZc = view;
		// DebouncingOnClickListener suppresses rapid repeated clicks before forwarding to
		// onViewClicked.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_getcode, "field 'btnGetcode' and method 'onViewClicked'");
		target.btnGetcode = Utils.castView(view, R.id.btn_getcode, "field 'btnGetcode'", TextView.class);
		viewBtnGetcode = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
		target.etYzm = Utils.findRequiredViewAsType(source, R.id.et_yzm, "field 'etYzm'", EditText.class);
		view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
		target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", TextView.class);
		viewBtnLogin = view;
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
		LoginWXActivity target = this.target;
		// A second unbind throws, because the first one already cleared target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		
		target.tv_zc = null;
		target.btnGetcode = null;
		target.etPhone = null;
		target.etYzm = null;
		target.btnLogin = null;
		
		// Removing the listeners leaves the views with no reference back to the activity through
		// these anonymous classes.
		viewActLogZc.setOnClickListener(null);
		viewActLogZc = null;
		viewBtnGetcode.setOnClickListener(null);
		viewBtnGetcode = null;
		viewBtnLogin.setOnClickListener(null);
		viewBtnLogin = null;
	}
}
