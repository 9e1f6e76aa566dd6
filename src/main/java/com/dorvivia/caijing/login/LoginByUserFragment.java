/*
 * onViewClicked reads the account field as a phone number, rejects it locally if it is not a
 * mobile number, then posts phone, password and flag with the app token. A reply with code 0 leads
 * to getUserInfo, whose payload is the one that gets saved. The fragment's own activity is never
 * finished here; getUserInfo starts MainActivity on top of it. Replies come on callbacks that may
 * run after the fragment is detached.
 */
package com.dorvivia.caijing.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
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
import com.dorvivia.caijing.MainActivity;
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
 * Account and password tab of LoginActivity: the account is the phone number, sent with the
 * password (flag 1), as AccountLoginActivity does. On success the user is saved, refresh_data is
 * sent and MainActivity opens.
 */
public class LoginByUserFragment extends Fragment {

    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.rel_input)
    RelativeLayout relInput;
    @BindView(R.id.btn_login)
    Button btnLogin;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_user, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.btn_login)
    public void onViewClicked() {
        // The username field carries the number that is sent as phone.
        String phone = etUsername.getText().toString();
        String password = etPassword.getText().toString();
        // Only the number is checked here; the password goes as typed, even empty, and the
        // server's reply decides the outcome.
        if (!PhoneUtils.isMobileNO(phone)) {
            Toast.makeText(getContext(), "手机号码格式不正确", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> login = new HashMap<>();
        login.put("phone", phone);
        login.put("password", password);
        login.put("flag", "1");
        RetrofitUtils.getInstance().login(Application.getApp().getCJToken(), login).enqueue(new LGMCallback<RequestDataBean<UserInfo>>() {
            @Override
            public void onSuccessful(Call<RequestDataBean<UserInfo>> call, Response<RequestDataBean<UserInfo>> response) {
                // The server's message is shown for every reply; the application context is used
                // because the fragment may already be detached.
                Toast.makeText(Application.getApp(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                // Any code but 0 leaves just the server's message and stays on this tab.
                if (response.body().getCode() == 0) {
                    getUserInfo();
                }
            }

            @Override
            public void onFailure(Call<RequestDataBean<UserInfo>> call, Throwable t) {
                // Runs the base failure handling, then shows a generic failure toast.
                super.onFailure(call, t);
                Toast.makeText(Application.getApp(), "失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getUserInfo() {
        RetrofitUtils.getInstance().getUserInfo(Application.getApp().getCJToken()).enqueue(new LGMCallback<RequestDataBean<UserInfo>>() {
            @Override
            public void onSuccessful(Call<RequestDataBean<UserInfo>> call, Response<RequestDataBean<UserInfo>> response) {
                // Saves the profile from this second request; the login reply's own value is not
                // kept.
                Application.getApp().saveUser(Application.getApp(), response.body().getValue());
                Logger.e("发送广播：refresh_data");
                // Broadcast before MainActivity starts, so screens listening for refresh_data
                // reload with the new user.
                LocalBroadcastManager.getInstance(Application.getApp()).sendBroadcast(new Intent("refresh_data"));
                // Skipped once the fragment is detached, since the Intent needs the activity as
                // its context.
                if (getActivity() != null) {
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    // Tags the launch with register=account for MainActivity to read.
                    intent.putExtra("register", "account");
                    startActivity(intent);
                }
            }
        });
    }
}
