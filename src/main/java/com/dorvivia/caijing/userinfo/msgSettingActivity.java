/*
 * A single callback field handles both the first load and every save, so each reply repaints all
 * three switches from the server's value. A tap always sends the full set of three flags, read
 * from the switches' current states, not only the one that changed. Repainting uses setChecked,
 * which does not fire the click listener, so a reply never triggers another save.
 */
package com.dorvivia.caijing.userinfo;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import com.dorvivia.caijing.Application;
import com.dorvivia.caijing.BaseActivity;
import com.dorvivia.caijing.R;
import com.dorvivia.caijing.info.MsgSettingBean;
import com.dorvivia.caijing.info.RequestDataBean;
import com.dorvivia.caijing.utils.LGMCallback;
import com.dorvivia.caijing.utils.RetrofitUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Message settings: one switch each for notices, comments and new fans ("1" on, "0" off). The
 * switches show getMsgSetting; a tap sends all three with setMsgSetting and shows what the server
 * kept.
 */
public class msgSettingActivity extends BaseActivity {
    Switch swNotify;
    Switch swComment;
    Switch swFans;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_setting);
        TextView textTitle = findViewById(R.id.text_title);
        textTitle.setText("消息设置");
        // Hidden but still taking its space, since INVISIBLE is used rather than GONE.
        findViewById(R.id.button_forward).setVisibility(View.INVISIBLE);
        Button buttonBackward = findViewById(R.id.button_backward);
        buttonBackward.setVisibility(View.VISIBLE);
        buttonBackward.setBackgroundResource(R.drawable.ic_back);
        buttonBackward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        swNotify = findViewById(R.id.sw_notify);
        swComment = findViewById(R.id.sw_comment);
        swFans = findViewById(R.id.sw_fans);
        // A click listener, not a checked-change one, so showing the server's values sends nothing.
        View.OnClickListener onSwitch = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> map = new HashMap<>();
                // With notify on, comment off and fans on, the body is is_notify=1, is_comment=0,
                // is_fans=1.
                map.put("is_notify", swNotify.isChecked() ? "1" : "0");
                map.put("is_comment", swComment.isChecked() ? "1" : "0");
                map.put("is_fans", swFans.isChecked() ? "1" : "0");
                // A Switch toggles before its click listener runs, so isChecked already holds the
                // new state here.
                RetrofitUtils.getInstance().setMsgSetting(Application.getApp().getCJToken(), map).enqueue(callback);
            }
        };
        swNotify.setOnClickListener(onSwitch);
        swComment.setOnClickListener(onSwitch);
        swFans.setOnClickListener(onSwitch);
        // Loads the stored values once at start; until the reply arrives the switches show their
        // layout defaults.
        RetrofitUtils.getInstance().getMsgSetting(Application.getApp().getCJToken()).enqueue(callback);
    }

    /**
     * Written after onCreate but initialized with the instance, before onCreate runs, so it is
     * ready when onCreate enqueues it.
     */
    private final LGMCallback<RequestDataBean<MsgSettingBean>> callback = new LGMCallback<RequestDataBean<MsgSettingBean>>() {
        @Override
        public void onSuccessful(Call<RequestDataBean<MsgSettingBean>> call, Response<RequestDataBean<MsgSettingBean>> response) {
            MsgSettingBean setting = response.body().getValue();
            // Anything other than the exact string "1", including null, leaves the switch off.
            swNotify.setChecked("1".equals(setting.getIs_notify()));
            swComment.setChecked("1".equals(setting.getIs_comment()));
            swFans.setChecked("1".equals(setting.getIs_fans()));
        }
    };
}
