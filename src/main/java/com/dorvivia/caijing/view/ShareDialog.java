/*
 * Bottom-anchored, full-width share sheet. Every tap dismisses it and then, for the three platform
 * buttons and copy, reports the choice to the listener set through setOnOperateListener. Cancel
 * only dismisses.
 */
package com.dorvivia.caijing.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.dorvivia.caijing.R;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * Bottom share sheet. "Copy link" reports onClick(view, 0); a platform reports onClick(view, name)
 * with the ShareSDK name of that platform. Either closes the sheet.
 */
public class ShareDialog extends Dialog implements View.OnClickListener {

    /**
     * Must be set before any button other than cancel is tapped, because onClick calls it without
     * a check.
     */
    private OnDyClickListener listener;

    public ShareDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_share);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.tv_wechat).setOnClickListener(this);
        findViewById(R.id.tv_moments).setOnClickListener(this);
        findViewById(R.id.tv_weibo).setOnClickListener(this);
        findViewById(R.id.tv_copy).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    public void setOnOperateListener(OnDyClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Dismissing first means the sheet is closed even when the listener starts sharing or
        // copying.
        dismiss();
        // tv_cancel matches no case, so it only dismisses and does not notify the listener.
        switch (v.getId()) {
            case R.id.tv_wechat:
                listener.onClick(v, Wechat.NAME);
                break;
            case R.id.tv_moments:
                listener.onClick(v, WechatMoments.NAME);
                break;
            case R.id.tv_weibo:
                listener.onClick(v, SinaWeibo.NAME);
                break;
            case R.id.tv_copy:
                listener.onClick(v, 0);
                break;
        }
    }
}
