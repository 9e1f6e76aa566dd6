/*
 * Runs a two-step password reset on one screen. In step one the user enters a phone number and a
 * six-character code. btn_getcode checks the number format, starts a 60-second countdown and
 * requests a code. Pressing btnlogin while it reads "下一步" sends the phone and code to checkPhone,
 * which on success stores the returned uid and relabels the same fields and button for a new
 * password. In step two, chosen because the button text has changed, the uid and both passwords go
 * to forgetpwd, and then MainActivity opens. The one countdown timer is shared by the click
 * handler, the code request's failure path and onDestroy.
 */
package com.dorvivia.caijing;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvivia.caijing.info.RequestDataBean;
import com.dorvivia.caijing.info.UserInfo;
import com.dorvivia.caijing.utils.LGMCallback;
import com.dorvivia.caijing.utils.PhoneUtils;
import com.dorvivia.caijing.utils.RetrofitUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class ForgetActivity extends BaseActivity {
    @BindView(R.id.et_phone) EditText etphone;
    @BindView(R.id.et_password) EditText etpassword;
    @BindView(R.id.btn_getcode) Button btngetcode;
    @BindView(R.id.btn_login) Button btnlogin;
    @BindView(R.id.act_log_sjhm) TextView actlog_sjhm;
    @BindView(R.id.act_log_yzm) TextView actlog_yzm;
    /**
     * Holds the uid from checkPhone's response. It stays 0 until step one succeeds, and
     * resetPassword sends it as "user".
     */
    int id;

    /**
     * Runs 60000 ms in total with a tick every 1000 ms. On each tick the remaining milliseconds
     * are divided by 1000, so for example 42300 ms left shows "42秒".
     */
    final MyCountDownTimer myCountDownTimer = new MyCountDownTimer(60000, 1000);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_forget);
        ButterKnife.bind(this);
    }

    /**
     * The two edit fields are also listed, but their ids fall through to the default branch and do
     * nothing.
     */
    @OnClick({R.id.et_phone, R.id.et_password, R.id.btn_getcode, R.id.btn_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                next();
                break;
            case R.id.btn_getcode:
                // The format is checked first, so an invalid number neither locks the button nor
                // sends a request.
                if (!PhoneUtils.isMobileNO(etphone.getText().toString().trim())) {
                    Toast.makeText(this, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The timer starts before the request so the button locks at once. getCode's
                // failure path unlocks it again.
                myCountDownTimer.start();
                getCode();
                break;
            default:
                break;
        }
    }

    private void next() {
        // The button label is the only state that tells the two steps apart. checkPhone's success
        // handler changes it to "确定", so any other text sends resetPassword.
        if (btnlogin.getText().equals("下一步")) {
        checkPhone();
        } else {
            resetPassword();
        }
    }

    private void checkPhone() {

        String phone = etphone.getText().toString().trim();
        String code = etpassword.getText().toString().trim();
        if (!PhoneUtils.isMobileNO(phone)) {
            Toast.makeText(this, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the length is checked here. For example, "12345" is refused and "123456" is sent.
        if (code.length() != 6) {
            Toast.makeText(this, "验证码位数不正确", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> param = new HashMap<>();
        param.put("phone", phone);
        param.put("code", code);


        // The phone number is written to the error log before the request is sent.
        Log.e("forgetActivityphone", phone);


        RetrofitUtils.getInstance().checkPhone(Application.getApp().getCJToken(), param).enqueue(new LGMCallback<RequestDataBean<UserInfo>>() {
            @Override
            public void onSuccessful(Call<RequestDataBean<UserInfo>> call, Response<RequestDataBean<UserInfo>> response) {
                Log.e("forgetActivity", response.body().getMessage());
                System.out.println(response);
                System.out.println(response.body().getMessage());
                // A refused code (non-zero) shows the server's message and keeps the form on this step.
                if (response.body().getCode() != 0) {
                    Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }

                // The UserInfo in the body supplies the uid that resetPassword will send as
                // "user".
                id=response.body().getValue().getUid();
                Log.e("forgetActivityId",""+ id);
                String message = response.body().getMessage();
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                // From here on the same widgets serve step two. etphone holds the new password and
                // etpassword holds its confirmation.
                actlog_sjhm.setText("设置新密码");
                actlog_yzm.setText("确认密码");
                etphone.setText("");
                etphone.setHint("输入6-18位数密码");
                etpassword.setText("");
                etpassword.setHint("再次输入6-18位数密码");
                btnlogin.setText("确定");
                // The get-code button is hidden because step two needs no code, and the button no
                // longer reads "下一步", which routes the next press to resetPassword.
                btngetcode.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onFailure(Call<RequestDataBean<UserInfo>> call, Throwable t) {
                t.printStackTrace();
                Toast.makeText(getApplicationContext(), "失败", Toast.LENGTH_SHORT).show();
            }
        });

        }

    private void resetPassword() {
        // After step one etphone carries the new password, not a phone number. Only equality with
        // the confirmation is tested before sending.
        String password = etphone.getText().toString();
        String confirm = etpassword.getText().toString();
        if (!password.equals(confirm)) {
            Toast.makeText(this, "两次输入不一致", Toast.LENGTH_SHORT).show();
            return;
        }

        Map<String, String> param = new HashMap<>();
        // The uid is sent as a decimal string; for example uid 1024 becomes "1024".
        param.put("user", String.valueOf(id));
        param.put("password", password);
        param.put("password2", confirm);
        RetrofitUtils.getInstance().forgetpwd(Application.getApp().getCJToken(), param).enqueue(new LGMCallback<RequestDataBean>() {
           @Override
            public void onSuccessful(Call<RequestDataBean> call, Response<RequestDataBean> response) {
               Log.e("Forgetpwd成功", response.body().getMessage());
               System.out.println(response);
               System.out.println(response.body().getMessage());
               String message = response.body().getMessage();
               Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
               // Shows the server's message and then opens MainActivity. No finish call is made,
               // so this activity stays on the back stack.
               startActivity(new Intent(ForgetActivity.this, MainActivity.class));
            }
            @Override
            public void onFailure(Call<RequestDataBean> call, Throwable t) {
                t.printStackTrace();
                Log.e("Forgetpwd失败", t.toString() + "-" + t.getMessage());
               Toast.makeText(getApplicationContext(), "修改失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getCode() {
        String phoneString = etphone.getText().toString();
        // The code is requested for the number exactly as typed, without trimming, and "reg" is
        // passed as the third argument.
        RetrofitUtils.getInstance().getPhoneCode(Application.getApp().getCJToken(), phoneString, "reg").enqueue(new LGMCallback<RequestDataBean>() {
            @Override
            public void onSuccessful(Call<RequestDataBean> call, Response<RequestDataBean> response) {
                Log.e("ForgetActivity", response.body().getMessage());
                System.out.println(response);
                System.out.println(response.body().getMessage());
                String message = response.body().getMessage();
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<RequestDataBean> call, Throwable t) {
                t.printStackTrace();
                // cancel stops further ticks, and calling onFinish directly restores the "重新获取"
                // label and makes the button clickable, so the user can retry at once.
                myCountDownTimer.cancel();
                myCountDownTimer.onFinish();
                Toast.makeText(getApplicationContext(), "失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The countdown is cancelled before destruction so no tick touches the button after the
        // activity is gone.
        myCountDownTimer.cancel();
        super.onDestroy();
    }


    /**
     * As an inner class it can reach btngetcode directly, and every callback runs on the thread
     * that started it.
     */
    private class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Setting the button unclickable on every tick keeps it locked for the whole
            // countdown.
            btngetcode.setClickable(false);
            btngetcode.setText((millisUntilFinished / 1000) + "秒");
        }

        @Override
        public void onFinish() {
            btngetcode.setText("重新获取");
            btngetcode.setClickable(true);
        }
    }
}
