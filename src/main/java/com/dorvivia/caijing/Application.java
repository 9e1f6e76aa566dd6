/*
 * Process-wide holder for the app's access token and signed-in user, kept in the private CJTOKEN
 * preferences under TOKEN, expires, userid, realname, phone and flashstatus. On start it registers
 * itself as the singleton, asks the server for its time and compares that with the stored expiry.
 * A token that is still valid is reused; otherwise a new one is requested and saved by saveToken,
 * which also hands it to RetrofitUtils. Screens read the token through getCJToken and record
 * sign-in and sign-out through saveUser and setLogout.
 */
package com.dorvivia.caijing;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mobstat.StatService;
import com.dorvivia.caijing.info.CJToken;
import com.dorvivia.caijing.info.RequestDataBean;
import com.dorvivia.caijing.info.UserInfo;
import com.dorvivia.caijing.utils.LGMCallback;
import com.dorvivia.caijing.utils.RetrofitUtils;
import com.mob.MobSDK;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;

import retrofit2.Call;
import retrofit2.Response;

public class Application extends android.app.Application {

    /**
     * Set in onCreate; getApp returns null until the process's Application has been created.
     */
    private static Application myApplication;
    /**
     * Mirror of the last token read or saved; empty until getCJToken or saveToken runs.
     */
    private static String token = "";


    Integer now ;
    CJToken appToken = new CJToken();

    public static Application getApp() {
        return myApplication;
    }
    /**
     * Held only in memory: false in each new process until saveUser runs, and cleared by getToken
     * and setLogout.
     */
    private boolean isLogin ;

    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned before getNowServerTime because that callback path reaches saveToken(getApp(),
        // ...), which needs the instance.
        myApplication = this;
        Logger.addLogAdapter(new AndroidLogAdapter());

        SharedPreferences sharedPreferences = getSharedPreferences("CJTOKEN", Context.MODE_PRIVATE);
        Log.e("application", "onCreate: token stored=" + !sharedPreferences.getString("TOKEN", "").isEmpty());
        getNowServerTime();

        MobSDK.init(this);//初始化 mob.com 的sdk
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this); // 初始化 JPush



        myApplication = this;
        StatService.setAppChannel(this,"qq market",true);
        StatService.start(this);

        Beta.canShowUpgradeActs.add(MainActivity.class); //设置Activity白名单，只有白名单上的Activity才能显示更新弹窗；
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

    //获取token的方法
    public String getCJToken() {
        // Reads TOKEN on every call, so a token just saved by saveToken is seen at once; returns
        // the empty string when nothing is stored, and refreshes the static mirror as it goes.
        SharedPreferences sharedPreferences = getSharedPreferences("CJTOKEN", Context.MODE_PRIVATE);
        Log.e("application-getCJToken", "onCreate: token stored=" + !sharedPreferences.getString("TOKEN", "").isEmpty());
        token = sharedPreferences.getString("TOKEN", "");
        return sharedPreferences.getString("TOKEN", "");
    }
//获取过期时间
    public Integer getCJExpires() {
        // Zero when no expiry has been saved, which makes the comparison in getNowServerTime
        // request a new token.
        SharedPreferences sharedPreferences = getSharedPreferences("CJTOKEN", Context.MODE_PRIVATE);
        return sharedPreferences.getInt("expires", 0);
    }

    private String getToken(){
        isLogin=false;

        RetrofitUtils.getInstance();

        Call<RequestDataBean<CJToken>> bean = RetrofitUtils.getInstance().getCJToken();

        bean.enqueue(new LGMCallback<RequestDataBean<CJToken>>() {
            @Override
            public void onSuccessful(Call<RequestDataBean<CJToken>> call, Response<RequestDataBean<CJToken>> response) {
                System.out.println(response);
                System.out.println(response.body().getValue());
                // The new token is committed to preferences and also copied into the static
                // RetrofitUtils.token field.
                appToken = response.body().getValue();
                saveToken(getApp(), appToken);
                Log.e("_token1", "onResponse: token received");
                RetrofitUtils.token = appToken.getToken();
            }

            @Override
            public void onFailure(Call<RequestDataBean<CJToken>> call, Throwable t) {
                Log.e("_token2", "onResponse: " + t.toString());
            }

        });
        // Returns the token as it was when the request was queued; the fresh one arrives later, in
        // the callback.
        return token;
    }

    // 获取服务器时间，token 未过期则沿用，否则重新获取
    public Integer getNowServerTime(){
        Call<Integer> bean = RetrofitUtils.getInstance().getServerTime();

        bean.enqueue(new LGMCallback<Integer>(){
            @Override
            public void onSuccessful(Call<Integer> call, Response<Integer> response) {
                now = response.body();
                // With a stored expires of 1000 and now at 900 the stored token is reused, while a
                // now of 1000 or more fetches a new one; a stored 0 fetches whenever the server
                // time is 0 or above.
                if (getCJExpires() > now){
                    getCJToken();
                }
                else {
                    getToken();
                }

            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                Log.e("_token2", "onResponse: " + t.toString());
            }

        });
        return now;
    }

    private void getUserInfo(){
        Logger.e("获取数据");

        Call<RequestDataBean<UserInfo>> bean = RetrofitUtils.getInstance().getUserInfo(token);

        bean.enqueue(new LGMCallback<RequestDataBean<UserInfo>>() {
            @Override
            public void onSuccessful(Call<RequestDataBean<UserInfo>> call, Response<RequestDataBean<UserInfo>> response) {
                if (response.body() !=null){
                    UserInfo userInfo=response.body().getValue();
                    if (response.body().getCode() == 401) {
                        isLogin=false;
                    } else {
                        isLogin = true;
                        saveUser(getApplicationContext(), userInfo);
                    }

                }else {
                    isLogin=false;
                }
            }

            @Override
            public void onFailure(Call<RequestDataBean<UserInfo>> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }


    public void saveToken(Context context, CJToken appToken){
        SharedPreferences sharedPreferences = context.getSharedPreferences("CJTOKEN",context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("TOKEN",appToken.getToken());
        editor.putInt("expires",appToken.getExpires());
        Logger.e("shijian:shijian"+appToken.getExpires());
        // commit writes synchronously, so the preferences hold the new token before the static
        // token is updated.
        editor.commit();
        token =appToken.getToken();
    }



    public String getSavedUserId() {
        SharedPreferences sharedPreferences = getSharedPreferences("CJTOKEN", Context.MODE_PRIVATE);
        return sharedPreferences.getString("userid", "");
    }

    public String getFlashstatus() {
        SharedPreferences sharedPreferences = getSharedPreferences("CJTOKEN", Context.MODE_PRIVATE);
        return sharedPreferences.getString("flashstatus", "0");
    }

    /**
     * Both branches keep the flag as it is, so this returns the in-memory state last set by
     * saveUser, getToken or setLogout.
     */
    public boolean getIsLogin(){
        if (isLogin){
            isLogin=true;
        }else {
            isLogin=false;
        }
       return isLogin;
    }
    /**
     * Overwrites all four user keys with the profile's values and marks the session logged in; the
     * TOKEN entry is left as it is.
     */
    public void saveUser(Context context, UserInfo userInfo){
        SharedPreferences sharedPreferences = context.getSharedPreferences("CJTOKEN",context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("userid",userInfo.getId());
        editor.putString("realname",userInfo.getRealname());
        editor.putString("phone",userInfo.getPhone());
        editor.putString("flashstatus",userInfo.getFlashstatus());
        editor.commit();
        isLogin=true;
    }

    public void setLogout(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences("CJTOKEN",context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("userid","");
        editor.putString("realname","");
        editor.putString("phone","");
        // flashstatus goes back to 0, the same value getFlashstatus reports when the key is
        // absent.
        editor.putString("flashstatus","0");
        editor.commit();
        // A new token is requested after the user keys are blanked; the old TOKEN stays stored
        // until that request succeeds.
        getToken();
        isLogin=false;
    }
}
