/*
 * onCreate finds the views by hand, wires the title bar's back button to finish() and its forward
 * button to send(). send() trims the typed text and posts it under content with the app token. A
 * reply with a code other than 0 shows the server's message and keeps the text; code 0 shows a
 * thanks toast and closes.
 */
package com.dorvivia.caijing.userinfo;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
 * Sends the typed feedback with addFeedback and closes once the server has taken it.
 */
public class feedBackActivity extends BaseActivity {
    EditText etContent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // A field, so send() can read the text at the moment of the tap.
        etContent = findViewById(R.id.et_content);
        TextView textTitle = findViewById(R.id.text_title);
        textTitle.setText("意见反馈");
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
        buttonForward.setText("提交");
        buttonForward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    private void send() {
        Map<String, String> map = new HashMap<>();
        // Trimmed, so whitespace-only input goes as an empty string and the server's reply decides
        // what happens.
        map.put("content", etContent.getText().toString().trim());
        RetrofitUtils.getInstance().addFeedback(Application.getApp().getCJToken(), map).enqueue(new LGMCallback<RequestDataBean>() {
            @Override
            public void onSuccessful(Call<RequestDataBean> call, Response<RequestDataBean> response) {
                // Any code but 0 keeps the screen open, so the text can be edited and sent again.
                if (response.body().getCode() != 0) {
                    Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), "感谢您的反馈", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        });
    }
}
