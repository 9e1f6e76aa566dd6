/*
 * The code button checks the number, starts a 60-second countdown on itself and asks the server to
 * send a code. The login button checks the number again and the code's length, posts the login
 * form and, on code 0, fetches the profile. That second request is the one whose payload is saved,
 * so the login reply's own value is not stored. Every request carries the app token from
 * getCJToken and replies on a callback that may arrive after the fragment has left its activity.
 */
package com.dorvivia.caijing.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvivia.caijing.Application;
import com.dorvivia.caijing.R;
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

/**
 * Quick login tab of LoginActivity: an SMS code for the phone, then login with phone and code
 * (flag 2), as LoginActivity_Old does. On success the user is saved, refresh_data is sent and the
 * screen closes.
 */
public class LoginByPhoneFragment extends Fragment {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_yzm)
    EditText etYzm;
    @BindView(R.id.btn_getcode)
    Button btnGetcode;
    @BindView(R.id.rel_input)
    RelativeLayout relInput;
    @BindView(R.id.btn_login)
    Button btnLogin;

    /**
     * Built with the fragment, before any view is bound; it touches btnGetcode only in its
     * callbacks, which begin after start() on a click. It runs 60 * 1000 ms in total with a tick
     * every 1000 ms.
     */
    final MyCountDownTimer myCountDownTimer = new MyCountDownTimer(60 * 1000, 1000);

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_phone, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick({R.id.btn_getcode, R.id.btn_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_getcode:
                // isEmpty is checked first, so an empty field goes straight to the format toast.
                if (!TextUtils.isEmpty(etPhone.getText()) && PhoneUtils.isMobileNO(etPhone.getText().toString())) {
                    // The countdown starts before the request, so the button locks whether or not
                    // the code request succeeds.
                    myCountDownTimer.start();
                    getCode();
                } else {
                    Toast.makeText(getContext(), "手机号码格式不正确", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_login:
                login();
                break;
        }
    }

    private void getCode() {
        String phone = etPhone.getText().toString();
        RetrofitUtils.getInstance().getPhoneCode(Application.getApp().getCJToken(), phone, "reg").enqueue(new LGMCallback<RequestDataBean>() {
            @Override
            public void onSuccessful(Call<RequestDataBean> call, Response<RequestDataBean> response) {
                // The server's message is shown for every reply; nothing here reads its code.
                Toast.makeText(Application.getApp(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void login() {
        String phone = etPhone.getText().toString();
        String code = etYzm.getText().toString();
        if (!PhoneUtils.isMobileNO(phone)) {
            Toast.makeText(getContext(), "手机号码格式不正确", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the length is checked: "12345" or "1234567" stop here, while any six characters
        // pass.
        if (code.length() != 6) {
            Toast.makeText(getContext(), "验证码位数不正确", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("code", code);
        map.put("flag", "2");
        RetrofitUtils.getInstance().login(Application.getApp().getCJToken(), map).enqueue(new LGMCallback<RequestDataBean<UserInfo>>() {
            @Override
            public void onSuccessful(Call<RequestDataBean<UserInfo>> call, Response<RequestDataBean<UserInfo>> response) {
                // The application context is used because the fragment may be detached by the time
                // the reply comes, and getContext() would then be null.
                Toast.makeText(Application.getApp(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                // Only code 0 goes on; the profile is then fetched and saved by getUserInfo.
                if (response.body().getCode() == 0) {
                    getUserInfo();
                }
            }

            @Override
            public void onFailure(Call<RequestDataBean<UserInfo>> call, Throwable t) {
                // The base failure handling runs first, then a generic failure toast is shown.
                super.onFailure(call, t);
                Toast.makeText(Application.getApp(), "失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getUserInfo() {
        RetrofitUtils.getInstance().getUserInfo(Application.getApp().getCJToken()).enqueue(new LGMCallback<RequestDataBean<UserInfo>>() {
            @Override
            public void onSuccessful(Call<RequestDataBean<UserInfo>> call, Response<RequestDataBean<UserInfo>> response) {
                // Stores the profile payload of this second request, not of the login reply.
                Application.getApp().saveUser(Application.getApp(), response.body().getValue());
                Logger.e("发送广播：refresh_data");
                // Sent before finishing, so screens registered for refresh_data reload with the
                // new user.
                LocalBroadcastManager.getInstance(Application.getApp()).sendBroadcast(new Intent("refresh_data"));
                // Null once the fragment is detached; the save and broadcast still happen, but no
                // screen is closed.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * An inner class, not static, so it can reach this fragment's btnGetcode.
     */
    private class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Set again on every tick, so the button stays locked for the whole countdown.
            btnGetcode.setClickable(false);
            // Whole seconds left by integer division: 59400 ms shows 59秒.
            btnGetcode.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            // After 60 seconds the label resets and the button takes taps again.
            btnGetcode.setText("重新获取");
            btnGetcode.setClickable(true);
        }
    }
}
