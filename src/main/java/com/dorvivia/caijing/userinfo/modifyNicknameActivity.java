/*
 * onCreate fills the field from the intent, sets up the title bar, and the forward button calls
 * save(). save() trims the text and sends whatever request saveCall builds, so a subclass changes
 * the target field by overriding saveCall alone, as ModifyJianJieActivity does. The same reply
 * handling applies to both: show the server's message on a non-zero code, or confirm, broadcast
 * and close on code 0.
 */
package com.dorvivia.caijing.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvivia.caijing.Application;
import com.dorvivia.caijing.BaseActivity;
import com.dorvivia.caijing.R;
import com.dorvivia.caijing.info.RequestDataBean;
import com.dorvivia.caijing.utils.LGMCallback;
import com.dorvivia.caijing.utils.RetrofitUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Edits the nickname, starting from the extra "old". Save sends it with modifyName; on success the
 * profile is told to reload ("refresh_data") and the screen closes.
 */
public class modifyNicknameActivity extends BaseActivity {
    EditText etInfo;
    /**
     * A field, not a local, so a subclass can change the title after super.onCreate.
     */
    TextView textTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_info);
        etInfo = findViewById(R.id.et_info);
        // A missing extra gives null, and setText(null) shows an empty field.
        etInfo.setText(getIntent().getStringExtra("old"));
        textTitle = findViewById(R.id.text_title);
        textTitle.setText("修改昵称");
        Button buttonBackward = findViewById(R.id.button_backward);
        buttonBackward.setVisibility(View.VISIBLE);
        buttonBackward.setBackgroundResource(R.drawable.ic_back);
        buttonBackward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Button buttonForward = findViewById(R.id.button_forward);
        buttonForward.setText("保存");
        buttonForward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    /** The request that stores the edited text; ModifyJianJieActivity sends the introduction instead. */
    Call<RequestDataBean> saveCall(String text) {
        Map<String, String> map = new HashMap<>();
        map.put("realname", text);
        // The request goes out with the current app token from getCJToken.
        return RetrofitUtils.getInstance().modifyName(Application.getApp().getCJToken(), map);
    }

    private void save() {
        // Leading and trailing spaces are stripped: "  Tom " is sent as "Tom".
        saveCall(etInfo.getText().toString().trim()).enqueue(new LGMCallback<RequestDataBean>() {
            @Override
            public void onSuccessful(Call<RequestDataBean> call, Response<RequestDataBean> response) {
                // A non-zero code shows the server's message and keeps the screen open so the text
                // can be corrected.
                if (response.body().getCode() != 0) {
                    Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), "修改成功", Toast.LENGTH_SHORT).show();
                    // Broadcast before finish() through LocalBroadcastManager, so only receivers
                    // in this app hear it and they reload with the saved value.
                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("refresh_data"));
                    finish();
                }
            }
        });
    }
}
