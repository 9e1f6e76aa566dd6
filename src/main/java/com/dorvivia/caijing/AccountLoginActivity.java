/*
 * Signs a user in with phone and password, then loads and stores their profile before opening the
 * main screen. login checks the phone format and posts the credentials with the stored app token.
 * Only when the server answers code 0 does it call getUserInfo. That second request saves the
 * returned UserInfo through Application.saveUser, broadcasts "refresh_data" locally so other
 * screens can reload, and starts MainActivity.
 */
package com.dorvivia.caijing;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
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

public class AccountLoginActivity extends BaseActivity {


    @BindView(R.id.et_phone)
    EditText etphone;
    @BindView(R.id.et_password)
    EditText etpassword;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.acount_login);
        // Binding looks the views up in the content set on the line above, so it must follow
        // setContentView; after it etphone and etpassword can be used.
        ButterKnife.bind(this);
        setStatusBar(R.color.white);

        SpannableString ss = new SpannableString("请输入账号");//定义hint的值
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(14, true);//设置字体大小 true表示单位是sp
        // The span covers characters 0 to 5, the whole hint, so only the hint is drawn at 14sp
        // while typed text keeps the field's own size.
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        etphone.setHint(new SpannedString(ss));

        SpannableString ss2 = new SpannableString("请输入密码");//定义hint的值
        AbsoluteSizeSpan ass2 = new AbsoluteSizeSpan(14, true);//设置字体大小 true表示单位是sp
        ss2.setSpan(ass2, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        etpassword.setHint(new SpannedString(ss2));
    }

    @OnClick({R.id.et_phone, R.id.et_password, R.id.tv_forget, R.id.bt_login, R.id.tv_resist})
    public void onViewClicked(View view) {
        // Taps on et_phone and et_password are routed here too but match no case, so they fall
        // through and do nothing; only the three buttons act.
        switch (view.getId()) {
            case R.id.tv_forget:
                startActivity(new Intent(this, ForgetActivity.class));
                break;
            case R.id.bt_login:
                login();
                break;
            case R.id.tv_resist:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
        }
    }

    private void login() {
        String phone = etphone.getText().toString();
        String password = etpassword.getText().toString();
        // A number that fails PhoneUtils.isMobileNO stops here with a toast, so no request is
        // sent.
        if (!PhoneUtils.isMobileNO(phone)) {
            Toast.makeText(this, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
            return;
        }

        // The request body is a plain form map; the token travels separately as the first
        // argument, read from the CJTOKEN preferences, and is empty if none has been saved yet.
        Map<String, String> login = new HashMap<>();
        login.put("phone", phone);
        login.put("password", password);
        login.put("flag", "1");

        RetrofitUtils.getInstance().login(Application.getApp().getCJToken(),login).enqueue(new LGMCallback<RequestDataBean<UserInfo>>() {

            @Override
            public void onSuccessful(Call<RequestDataBean<UserInfo>> call, Response<RequestDataBean<UserInfo>> response) {
                Log.e("Accountloginold成功",response.body().getMessage());
                String name=response.body().getMessage();
                Integer code =response.body().getCode();

                Toast.makeText(getApplicationContext(), name, Toast.LENGTH_SHORT).show();

                Log.e("Accountloginoldcode",response.body().getCode() +"");

                // Only code 0 moves on to fetching the profile; any other code leaves the user on
                // this screen with the server's message already toasted above.
                if (code==0){
                    getUserInfo();
                }

            }

            @Override
            public void onFailure(Call<RequestDataBean<UserInfo>> call, Throwable t) {
                t.printStackTrace();
                Toast.makeText(getApplicationContext(), "失败", Toast.LENGTH_SHORT).show();
                Log.e("Accountloginold失败",t.toString()+"-"+t.getMessage());

            }
        });

    }

    private void getUserInfo() {

        // Sends the same stored token that login sent; a code 0 response carries the UserInfo that
        // is then persisted.
        RetrofitUtils.getInstance().getUserInfo(Application.getApp().getCJToken()).enqueue(new LGMCallback<RequestDataBean<UserInfo>>() {
            @Override
            public void onSuccessful(Call<RequestDataBean<UserInfo>> call, Response<RequestDataBean<UserInfo>> response) {
              // A refused profile (e.g. an expired session) carries no user: its message is shown.
              if (response.body().getCode() != 0) {
                  Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                  return;
              }
              String name =response.body().getValue().getId();
             UserInfo Account = response.body().getValue();
             // saveUser writes id, real name, phone and flash status to the CJTOKEN preferences
             // and marks the app logged in, so it runs before the broadcast lets other screens
             // read them.
             Application.getApp().saveUser(getApplicationContext(),Account);

             Log.e("getUserInfo成功",name);

               LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
                Logger.e("发送广播：refresh_data");
                // The broadcast reaches only receivers registered in this process through
                // LocalBroadcastManager for the action refresh_data.
                localBroadcastManager.sendBroadcast(new Intent("refresh_data"));

                Intent intent = new Intent(AccountLoginActivity.this, MainActivity.class);
                intent.putExtra("register", "account");
                startActivity(intent);
            }
            @Override
            public void onFailure(Call<RequestDataBean<UserInfo>> call, Throwable t) {
                t.printStackTrace();
                Toast.makeText(getApplicationContext(), "失败", Toast.LENGTH_SHORT).show();
                Logger.e("getUserInfo失败：refresh_data");
            }
        });



    }

}
