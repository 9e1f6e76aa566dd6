/*
 * Bottom-anchored picture-source sheet. Each tap dismisses it; camera and gallery then report the
 * numbers 1 and 2 through the listener set with setOnOperateListener.
 */
package com.dorvivia.caijing.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.dorvivia.caijing.R;

/**
 * Bottom sheet for choosing where a picture comes from: "camera" reports onClick(view, 1),
 * "gallery" onClick(view, 2). Either closes the sheet, as does cancel.
 */
public class WinCameraDialog extends Dialog implements View.OnClickListener {

    /**
     * Needed before camera or gallery is tapped; cancel never uses it.
     */
    private OnDyClickListener listener;

    public WinCameraDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_camera);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.tv_camera).setOnClickListener(this);
        findViewById(R.id.tv_gallery).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    public void setOnOperateListener(OnDyClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // tv_cancel falls through the switch, so the listener is not called.
        switch (v.getId()) {
            case R.id.tv_camera:
                listener.onClick(v, 1);
                break;
            case R.id.tv_gallery:
                listener.onClick(v, 2);
                break;
        }
    }
}
