/*
 * Logs a user in either by phone number plus SMS code or by WeChat authorization through ShareSDK,
 * then tells the rest of the app with a local "refresh_data" broadcast and closes itself. On the
 * phone path, the code button starts a 60-second countdown and requests a code. The login button
 * checks the inputs, posts the login, and on result code 0 fetches and saves the profile before
 * finishing. On the WeChat path, the authorization callback reads the platform data and starts two
 * independent chains. One posts the WeChat login. The other downloads the avatar on a
 * single-thread queue, uploads it by multipart OkHttp request and writes the returned path to the
 * profile. Both chains share the app-wide token from Application.
 */
package com.dorvivia.caijing;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.ArrayMap;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorvivia.caijing.info.RequestDataBean;
import com.dorvivia.caijing.info.UserInfo;
import com.dorvivia.caijing.info.WeiXinBean;
import com.dorvivia.caijing.info.fileBean;
import com.dorvivia.caijing.services.DownLoadImageService;
import com.dorvivia.caijing.services.ImageDownLoadCallBack;
import com.dorvivia.caijing.utils.FileUtils;
import com.dorvivia.caijing.utils.LGMCallback;
import com.dorvivia.caijing.utils.PhoneUtils;
import com.dorvivia.caijing.utils.RetrofitUtils;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

public class LoginActivity_Old extends BaseActivity implements PlatformActionListener {


    @BindView(R.id.btn_login)
    TextView btnLogin;
    @BindView(R.id.act_log_zc)
    TextView tv_zc;
    /**
     * Counts down 60 000 ms in 1 000 ms ticks so the code button label shows the remaining
     * seconds. It is started by a valid code-button tap, reset early by a failed code request and
     * cancelled in onDestroy.
     */
    final MyCountDownTimer myCountDownTimer = new MyCountDownTimer(60 * 1000, 1000);
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.btn_getcode)
    TextView btnGetcode;
    @BindView(R.id.et_yzm)
    EditText etYzm;
    int n = 0;
    int m = 0;
    /**
     * Holds the most recent modifyUser call made by updateUserHead.
     */
    Call<RequestDataBean> callsaveinFo;
    private PlatformDb platDB;
    Map<String, String> map2;
    /**
     * Static, so every instance of this activity submits to the same queue; runOnQueue creates it
     * lazily on first use.
     */
    private static ExecutorService singleExecutor;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        setStatusBar(R.color.white);
        SpannableString ss = new SpannableString("您的手机号");
        // The second argument true makes the size 14 in dip, so the hint keeps the same physical
        // size across screen densities without changing the size of typed text.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(14, true);
        ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        etPhone.setHint(new SpannedString(ss));
        SpannableString ss2 = new SpannableString("输入验证码");
        AbsoluteSizeSpan ass2 = new AbsoluteSizeSpan(14, true);
        ss2.setSpan(ass2, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        etYzm.setHint(new SpannedString(ss2));
        initTop();
    }

    private void initTop() {

    }


    /**
     * One handler serves all five buttons and dispatches on the clicked view's id.
     */
    @OnClick({R.id.btn_getcode, R.id.wechat_login, R.id.btn_login, R.id.act_log_zc, R.id.acount_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_getcode:
                // The emptiness check comes first so an empty field gets the same format toast as
                // a malformed number without reaching the timer or the network.
                if (!TextUtils.isEmpty(etPhone.getText()) && PhoneUtils.isMobileNO(etPhone.getText().toString())) {
                    // The countdown starts before the request; a request that fails on the network
                    // stops it again.
                    myCountDownTimer.start();
                    getCode();
                } else {
                    Toast.makeText(this, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
            case R.id.wechat_login:
                wechatLogin();
                break;
            case R.id.btn_login:
                login();
                break;
            case R.id.act_log_zc:
                regist();
                break;
            case R.id.acount_login:
                startActivity(new Intent(this, AccountLoginActivity.class));
                break;
            default:
                break;
        }
    }

    private void regist() {
        //注册
        Intent intent = new Intent(this, RegisterActivity.class);
        startActivity(intent);
    }

    private void login() {

        // Both fields are read fresh on each tap, so edits made after requesting a code are what
        // get submitted.
        String phone = etPhone.getText().toString();
        String code = etYzm.getText().toString();
        if (!PhoneUtils.isMobileNO(phone)) {
            Toast.makeText(this, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only exactly six characters pass: "12345" and "1234567" are both rejected before any
        // request is sent.
        if (code.length() != 6) {
            Toast.makeText(this, "验证码位数不正确", Toast.LENGTH_SHORT).show();
            return;
        }


        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("code", code);
        map.put("flag", "2");
        // The login is sent with the stored token, and the follow-up profile fetch uses that same
        // token to identify the session.
        Call<RequestDataBean<UserInfo>> call = RetrofitUtils.getInstance().login(Application.getApp().getCJToken(),map);
        call.enqueue(new LGMCallback<RequestDataBean<UserInfo>>() {
            @Override
            public void onSuccessful(Call<RequestDataBean<UserInfo>> call, Response<RequestDataBean<UserInfo>> response) {
                Log.e("loginold成功",response.body().getMessage());
                // A refusal may carry no user.
                if (response.body().getValue() != null) {
                    Log.e("loginold成功",response.body().getValue().getId()+"-");
                }
                String message = response.body().getMessage();
                Integer code = response.body().getCode();
                Log.e("loginold成功code", String.valueOf(code));
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                // Only result code 0 continues to the profile fetch; any other code just shows the
                // server's message and leaves the activity open.
                if (code == 0) {
                    getUserInfo();
                }
            }

            @Override
            public void onFailure(Call<RequestDataBean<UserInfo>> call, Throwable t) {
                t.printStackTrace();
                Toast.makeText(getApplicationContext(), "失败", Toast.LENGTH_SHORT).show();
                Log.e("loginold失败", t.toString());
            }
        });
    }

    private void getUserInfo() {
        Call<RequestDataBean<UserInfo>> call = RetrofitUtils.getInstance().getUserInfo(Application.getApp().getCJToken());
        call.enqueue(new LGMCallback<RequestDataBean<UserInfo>>() {
            @Override
            public void onSuccessful(Call<RequestDataBean<UserInfo>> call, Response<RequestDataBean<UserInfo>> response) {
                // A refused profile (e.g. an expired session) carries no user: its message is shown.
                if (response.body().getCode() != 0) {
                    Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Reached only with code 0, where a user value is expected; the saved UserInfo is
                // what other screens read after the broadcast.
                String id = response.body().getValue().getId();
                UserInfo api = response.body().getValue();
                Application.getApp().saveUser(getApplicationContext(), api);
                Log.e("getUserInfo成功", id);
                // A local broadcast reaches only receivers registered in this app's process;
                // listeners for "refresh_data" reload their data before this activity finishes.
                LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
                Logger.e("发送广播：refresh_data");
                broadcastManager.sendBroadcast(new Intent("refresh_data"));
                LoginActivity_Old.this.finish();
            }

            @Override
            public void onFailure(Call<RequestDataBean<UserInfo>> call, Throwable t) {
                t.printStackTrace();
                Toast.makeText(getApplicationContext(), "失败", Toast.LENGTH_SHORT).show();
                Logger.e("getUserInfo失败："+t.getMessage());
            }
        });
    }

    private void getCode() {
        String phone = etPhone.getText().toString();
        // The phone is re-read here rather than passed in, and the fixed type "reg" is sent with
        // every request from this screen.
        Call<RequestDataBean> getCode = RetrofitUtils.getInstance().getPhoneCode(Application.getApp().getCJToken(),phone, "reg");
        getCode.enqueue(new LGMCallback<RequestDataBean>() {
            @Override
            public void onSuccessful(Call<RequestDataBean> call, Response<RequestDataBean> response) {
                Log.e("NetWorkLogger", response.body().getMessage());
                System.out.println(response);
                System.out.println(response.body().getMessage());
                String message = response.body().getMessage();
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<RequestDataBean> call, Throwable t) {
                t.printStackTrace();
                // cancel stops further ticks but does not call onFinish, so onFinish is invoked by
                // hand to restore the "重新获取" label and make the button clickable again.
                myCountDownTimer.cancel();
                myCountDownTimer.onFinish();
                Toast.makeText(getApplicationContext(), "失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void wechatLogin() {
        Platform wx = ShareSDK.getPlatform(WechatMoments.NAME);
        // Clearing the stored account forces a fresh authorization on each tap, so onComplete
        // always receives newly exported data.
        wx.removeAccount(true);
        wx.setPlatformActionListener(this);
        wx.SSOSetting(true);
        // A missing WeChat client only shows a toast; authorize is still called afterwards.
        if (!wx.isClientValid()) {
            Toast.makeText(this, "微信未安装,请先安装微信", Toast.LENGTH_SHORT).show();
        }
        wx.authorize();
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // 1: authorization action
        if (i == 1) {

            // Kept in a field so the platform database from the latest authorization stays
            // available after the callback returns.
            platDB = platform.getDb();//获取数平台数据DB
            //通过DB获取各种数据
            if (platform.getName().equals(WechatMoments.NAME)) {
                // exportData gives the stored platform fields as JSON, which Gson maps onto
                // WeiXinBean to obtain the unionid.
                String s = platDB.exportData();
                Gson gson = new Gson();
                WeiXinBean userResult = gson.fromJson(s, WeiXinBean.class);
                String unionid = userResult.getUnionid();
                map2 = new HashMap<>();
                Log.e("iiiiiiiiiiii", platDB.getUserId() + "---" + unionid + "---" + platDB.getUserIcon());

                String userIcon = platDB.getUserIcon();
                // The avatar download is queued and runs independently of the login below, so the
                // upload may finish before or after wxLogin's response.
                onDownLoad(userIcon);

                // The unionid, not the platform user id, is sent under the key "openid", and
                // username is always sent empty.
                map2.put("openid", unionid);
                map2.put("nickname", platDB.getUserName());
                map2.put("username", "");
                Logger.e(map2.toString());
                wxLogin(map2);

            }
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        Toast.makeText(this, "错误", Toast.LENGTH_SHORT).show();
        Log.e("ddddddddddddddddddd", m + "--" + n);
    }

    @Override
    public void onCancel(Platform platform, int i) {
        Log.e("ddddddddddddddddddd", m + "--" + n);
    }

    /**
     * 自定义线程池
     *
     * @param runnable
     */
    public void runOnQueue(Runnable runnable) {
        //保证一个队列中只有一个线程
        if (singleExecutor == null) {
            // A single-thread executor runs submitted tasks one at a time in submission order, so
            // repeated WeChat logins queue their downloads rather than overlapping.
            singleExecutor = Executors.newSingleThreadExecutor();
        }
        singleExecutor.submit(runnable);
    }

    private void onDownLoad(String userIcon) {
        // DownLoadImageService is submitted as a Runnable; on success it hands its downloaded file
        // to the callback below, which starts the copy and upload.
        DownLoadImageService mDownLoadImageService = new DownLoadImageService(this, userIcon, new ImageDownLoadCallBack() {
            @Override
            public void onDownLoadSuccess(File file) {
                Log.e("微信头像本地地址file", file.getPath());
                // Prefixing the current time in milliseconds gives each copy in "avatar_cache" a
                // distinct name, so a second login does not overwrite the first image.
                String path = FileUtils.copyfile(file, System.currentTimeMillis() + "斗帝.jpg", "avatar_cache");
                Log.e("微信头像本地地址destFile", path);
                // The media-scanner broadcast asks the system to index the new copy so it shows up
                // in gallery apps.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
                postZhuangPic(path);
            }

            @Override
            public void onDownLoadFailed() {
            }

        });
        runOnQueue(mDownLoadImageService);
    }

    private void postZhuangPic(String path) {
        String token = Application.getApp().getCJToken();
        OkHttpClient okHttpClient = new OkHttpClient();
        File file = new File(path);
        //创建一个请求体
        RequestBody photo = RequestBody.create(MediaType.parse("image/png"), file);
        // The token travels twice: as a multipart part with its own "token" header and as a
        // request header below. The image is sent under the form field "avatar" with its copied
        // file name.
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)

                .addPart(Headers.of("token", token), RequestBody.create(null, token))
                .addFormDataPart("avatar", file.getName(), photo)
                .build();

        Request request = new Request.Builder()
                .url(RetrofitUtils.IRetrofitServer.postUrl + "file/uu")
                .headers(Headers.of("token", token))
                .post(requestBody)
                .build();
        // OkHttp runs these callbacks on its own background thread, so updateUserHead is started
        // from there, not from the main thread.
        okHttpClient.newCall(request)
                .enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(okhttp3.Call call, IOException e) {
                        System.out.println("上传失败:e.getLocalizedMessage() = " + e.getLocalizedMessage());
                        Logger.e("上传返回result==" + e.getLocalizedMessage());
                    }

                    @Override
                    public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {

                        // The response body can be read only once, so the whole string is taken
                        // here and reused for logging and parsing.
                        String result = response.body().string();

                        Log.e("上传微信头像返回", result);
                        Gson gson = new Gson();
                        // The anonymous TypeToken keeps the generic argument, so value is built as
                        // a fileBean instead of a plain map.
                        RequestDataBean<fileBean> baseResponse = gson.fromJson(result, new TypeToken<RequestDataBean<fileBean>>() {
                        }.getType());
                        fileBean data = baseResponse.getValue();
                        // An upload the server refuses carries no file.
                        if (data == null) {
                            return;
                        }
                        updateUserHead(data);

                        Logger.e("上传返回成功result==" + data.getAvatar().getPath());
                    }
                });
    }

    private void updateUserHead(fileBean bean) {
        // Only the avatar field is sent, so the profile update carries just the new image path
        // returned by the upload.
        Map<String, String> map = new ArrayMap<>();
        map.put("avatar",bean.getAvatar().getPath());
        Log.e("updateUserHead",bean.getAvatar().getPath());
        callsaveinFo = RetrofitUtils.getInstance().modifyUser(Application.getApp().getCJToken(), map);
        callsaveinFo.enqueue(new LGMCallback<RequestDataBean>() {

            @Override
            public void onSuccessful(Call<RequestDataBean> call, Response<RequestDataBean> response){

            }

            @Override
            public void onFailure(Call<RequestDataBean> call, Throwable t) {
                // A toast is shown only when the call was cancelled; any other failure is just
                // printed.
                if (call.isCanceled()) {
                    Toast.makeText(LoginActivity_Old.this, "网络异常", Toast.LENGTH_SHORT).show();
                } else {
                    t.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops ticks from updating the code button after the activity is gone.
        myCountDownTimer.cancel();
        super.onDestroy();
    }

    private class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            btnGetcode.setClickable(false);
            btnGetcode.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            // Runs both at natural expiry and when getCode's failure path calls it directly.
            btnGetcode.setText("重新获取");
            btnGetcode.setClickable(true);
        }
    }

    private void wxLogin(Map<String, String> map) {
        // Posting to the main looper makes the request start on the UI thread, whichever thread
        // delivered onComplete.
        Handler uiHandler = new Handler(Looper.getMainLooper());
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                RetrofitUtils.getInstance().wxlogin(Application.getApp().getCJToken(), map).enqueue(new LGMCallback<RequestDataBean>() {
                    @Override
                    public void onSuccessful(Call<RequestDataBean> call, Response<RequestDataBean> response) {
                        Logger.e(String.valueOf(response.code()));
                        // This branch chooses by HTTP status, not by the body's result code.
                        // Status 200 refreshes and closes the screen. Status 403 broadcasts a
                        // refresh but stays open with a failure toast. Status 500 only logs and
                        // toasts. Any other status does nothing.
                        if (response.code() == 200) {
                            LocalBroadcastManager.getInstance(LoginActivity_Old.this).sendBroadcast(new Intent("refresh_data"));
                            LoginActivity_Old.this.finish();

                        } else if (response.code() == 403) {

                            LocalBroadcastManager.getInstance(LoginActivity_Old.this).sendBroadcast(new Intent("refresh_data"));

                            try {
                                // The submitted map is logged as JSON so the openid and nickname
                                // that produced the rejection can be seen.
                                String zhi = new Gson().toJson(map);


                                Logger.e(zhi);
                                Toast.makeText(getApplicationContext(), "失败", Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else if (response.code() == 500) {

                            try {
                                // Same logging as the 403 branch, but without the refresh
                                // broadcast.
                                String zhi = new Gson().toJson(map);


                                Logger.e(zhi);
                                Toast.makeText(getApplicationContext(), "失败", Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<RequestDataBean> call, Throwable t) {
                        // A network failure is only printed; the user gets no toast and the
                        // activity stays open.
                        t.printStackTrace();

                    }
                });
            }
        });

    }
}
