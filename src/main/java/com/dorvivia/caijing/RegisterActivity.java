/*
 * Registers a user with a phone number and an SMS code. The get-code button starts a 60-second
 * countdown and calls getCode, and the login button calls regist. regist checks the input and
 * sends phone, code and flag "2" through login. On server code 0 it saves the returned UserInfo,
 * sends a local "refresh_data" broadcast and opens MainActivity. One countdown timer is shared by
 * the click handler, the getCode failure path and onDestroy; getUserInfo repeats regist's success
 * steps for the current token.
 */
package com.dorvivia.caijing;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvivia.caijing.info.RequestDataBean;
import com.dorvivia.caijing.info.UserInfo;
import com.dorvivia.caijing.utils.LGMCallback;
import com.dorvivia.caijing.utils.PhoneUtils;
import com.dorvivia.caijing.utils.RetrofitUtils;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    EditText etphone;
    @BindView(R.id.et_yzm)
    EditText etyzm;
    @BindView(R.id.btn_getcode)
    Button btngetcode;
    @BindView(R.id.btn_login)
    Button btnlogin;
    /**
     * Runs for 60000 ms in 1000 ms ticks, and each tick writes the whole seconds left onto the
     * button. For example, 45600 ms remaining shows "45秒". Calling start again on this single
     * instance restarts the countdown from 60 s.
     */
    final MyCountDownTimer myCountDownTimer = new MyCountDownTimer(60000, 1000);


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_register);
        ButterKnife.bind(this);
    }


    /**
     * Clicks on the two text fields are routed here too, but they fall through to the default
     * branch and do nothing.
     */
    @OnClick({R.id.et_phone, R.id.et_yzm, R.id.btn_getcode, R.id.btn_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_getcode:
                // The timer starts before the code request; a request that fails on the network
                // stops it. The button stays unclickable until onFinish.
                myCountDownTimer.start();
                getCode();
                break;
            case R.id.btn_login:
                regist();
                break;
            default:
                break;
        }
    }

    public void regist() {
        // Both inputs are trimmed before validation, so surrounding spaces never reach the server.
        String phoneString = etphone.getText().toString().trim();
        String codeString = etyzm.getText().toString().trim();

        // PhoneUtils.isMobileNO decides whether the number is accepted; a rejected number shows a
        // toast and sends nothing.
        if (!PhoneUtils.isMobileNO(phoneString)) {
            Toast.makeText(this, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
            return;
        }
        // The code must be exactly 6 characters after trimming; whether they are digits is not
        // checked here.
        if (codeString.length() != 6) {
            Toast.makeText(this, "验证码位数不正确", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("phone", phoneString);
        map.put("code", codeString);
        map.put("flag", "2");
        Log.e("registerActivityphone", phoneString);


        // Registration goes through the login call, with the token and the phone/code/flag map.
        Call<RequestDataBean<UserInfo>> call = RetrofitUtils.getInstance().login(Application.getApp().getCJToken(), map);
        call.enqueue(new LGMCallback<RequestDataBean<UserInfo>>() {
            @Override
            public void onSuccessful(Call<RequestDataBean<UserInfo>> call, Response<RequestDataBean<UserInfo>> response) {
                Log.e("registerActivity成功", response.body().getMessage());
                System.out.println(response);
                System.out.println(response.body().getMessage());
                String message = response.body().getMessage();
                // A refused code (non-zero) shows the server's message and keeps the form open.
                if (response.body().getCode() != 0) {
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                    return;
                }

                UserInfo info = response.body().getValue();
                //存user
                Application.getApp().saveUser(getApplicationContext(), info);
                LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(RegisterActivity.this.getApplicationContext());
                Logger.e("发送广播：refresh_data");
                Intent intent = new Intent("refresh_data");
                broadcastManager.sendBroadcast(intent);
                Intent intentmainActivity = new Intent(
                        RegisterActivity.this,
                        MainActivity.class);
                // MainActivity gets the extra register=success; this activity is not finished, so
                // it stays on the back stack.
                intentmainActivity.putExtra("register", "success");
                startActivity(intentmainActivity);
                Toast.makeText(getApplicationContext(),message,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<RequestDataBean<UserInfo>> call, Throwable t) {
                // A transport failure prints and logs the throwable and shows a short toast; the
                // form stays filled in.
                t.printStackTrace();
                Log.e("registerActivity失败", t.toString() + "-" + t.getMessage());
                Toast.makeText(getApplicationContext(), "失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getUserInfo() {
        // Fetches the current user for the stored token. On code 0 it does the same save,
        // broadcast and MainActivity steps as regist, without the final toast. A non-zero code
        // only shows the server message.
        Call<RequestDataBean<UserInfo>> call = RetrofitUtils.getInstance().getUserInfo(Application.getApp().getCJToken());
        call.enqueue(new LGMCallback<RequestDataBean<UserInfo>>() {
            @Override
            public void onSuccessful(Call<RequestDataBean<UserInfo>> call, Response<RequestDataBean<UserInfo>> response) {
                if (response.body().getCode() != 0) {
                    Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
                response.body().getValue().getId();
                UserInfo info = response.body().getValue();
                //存user
                Application.getApp().saveUser(getApplicationContext(), info);
                LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(RegisterActivity.this.getApplicationContext());
                Logger.e("发送广播：refresh_data");
                Intent intent = new Intent("refresh_data");
                broadcastManager.sendBroadcast(intent);
                Intent intentmainActivity = new Intent(
                        RegisterActivity.this,
                        MainActivity.class);
                intentmainActivity.putExtra("register", "success");
                startActivity(intentmainActivity);
            }

            @Override
            public void onFailure(Call<RequestDataBean<UserInfo>> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    private void getCode() {
        // The raw field text is sent without trimming or format checks, with the purpose string
        // "reg".
        String phonenumber = etphone.getText().toString();

        Call<RequestDataBean> call = RetrofitUtils.getInstance().getPhoneCode(Application.getApp().getCJToken(), phonenumber,"reg");
        call.enqueue(new LGMCallback<RequestDataBean>() {
            @Override
            public void onSuccessful(Call<RequestDataBean> call, Response<RequestDataBean> response) {
                Log.e("NetWorkLogger", response.body().getMessage());
                System.out.println(response);
                System.out.println(response.body().getMessage());
                String message = response.body().getMessage();
                // The server's message is toasted whatever its code, and the countdown keeps
                // running.
                Toast.makeText(getApplicationContext(),message,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<RequestDataBean> call, Throwable t) {
                t.printStackTrace();
                // cancel stops further ticks but does not call onFinish. onFinish is therefore
                // called directly to restore the label and make the button clickable at once.
                myCountDownTimer.cancel();
                myCountDownTimer.onFinish();
                Toast.makeText(getApplicationContext(), "失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops pending ticks from updating the button after the activity is
        // destroyed.
        myCountDownTimer.cancel();
        super.onDestroy();
    }

    private class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long time) {
            // Clickability is turned off on every tick, so the button stays disabled for the whole
            // countdown until onFinish turns it back on.
            btngetcode.setClickable(false);
            btngetcode.setText(time / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            btngetcode.setText("重新获取");
            btngetcode.setClickable(true);
        }
    }
}
