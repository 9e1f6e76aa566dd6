/*
 * Drives the sign-in screens through their views against the stub server: SMS, WeChat, account,
 * tabbed login, registration, password reset and phone binding. Small helpers type into fields,
 * tap buttons and idle the main looper. requestCode reads the SMS code that the server stored for
 * a phone. Direct Retrofit calls (login, getUserInfo) then check what the server holds. On the
 * same activity, the failure paths run before the success path: malformed input, wrong codes and a
 * session ended on the server. Each test uses its own phone number, so accounts do not clash.
 */
package com.dorvivia.caijing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.dorvivia.caijing.info.RequestDataBean;
import com.dorvivia.caijing.login.LoginByPhoneFragment;
import com.dorvivia.caijing.login.LoginByUserFragment;
import com.dorvivia.caijing.info.UserInfo;
import com.dorvivia.caijing.utils.RetrofitUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The sign-in screens against the stub server: SMS, WeChat, account, tabbed login, registration,
 * password reset and phone binding.
 */
public class LoginTest extends AppTestBase {

    @Test
    public void smsLoginSignsInAndCloses() throws Exception {
        LoginActivity_Old activity = Robolectric.buildActivity(LoginActivity_Old.class).setup().get();
        // The session ends on the server before the profile request: its message, and the screen stays.
        type(activity, R.id.et_yzm, requestCode(activity, "13588000001"));
        activity.findViewById(R.id.btn_login).performClick();
        // Runs on the test thread while the app's login request is in flight. The session is ended
        // once the server reports it, so the app's next request finds no session.
        endSessionOnceSignedIn();
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());

        // A one-element array lets the anonymous receiver record the broadcast, since captured
        // locals must be effectively final.
        boolean[] refreshed = {false};
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refreshed[0] = true;
            }
        }, new IntentFilter("refresh_data"));

        // A second code is needed because requestCode waits for a code that differs from the last
        // one. The button's label ending in "秒" shows that the countdown started.
        String code = requestCode(activity, "13588000001");
        assertTrue(((TextView) activity.findViewById(R.id.btn_getcode)).getText().toString().endsWith("秒"));
        type(activity, R.id.et_yzm, code);
        click(activity, R.id.btn_login);

        waitFor(activity::isFinishing);
        // A successful login sends "refresh_data" and stores the phone under "CJTOKEN".
        assertTrue(refreshed[0]);
        assertEquals("13588000001", activity.getSharedPreferences("CJTOKEN", 0).getString("phone", ""));
    }

    @Test
    public void smsLoginRejectsABadPhoneAndACodeNotSixLong() {
        LoginActivity_Old activity = Robolectric.buildActivity(LoginActivity_Old.class).setup().get();
        // Seven digits is not a valid phone number, so the check happens locally with no request,
        // and the button keeps its initial label because no countdown starts.
        type(activity, R.id.et_phone, "1358800");
        click(activity, R.id.btn_getcode);
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        assertEquals("获取验证码", ((TextView) activity.findViewById(R.id.btn_getcode)).getText().toString());

        type(activity, R.id.et_phone, "13588000002");
        // Five digits is refused before the server is asked.
        type(activity, R.id.et_yzm, "12345");
        click(activity, R.id.btn_login);
        assertEquals("验证码位数不正确", ShadowToast.getTextOfLatestToast());

        // A wrong code of six digits: the server's message, and the screen stays.
        type(activity, R.id.et_yzm, wrong(requestCode(activity, "13588000002")));
        click(activity, R.id.btn_login);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // settle gives a late finish the chance to happen before the screen is checked to still be
        // open.
        settle();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void wechatLoginSignsInAndUploadsTheAvatar() throws Exception {
        LoginActivity_Old activity = Robolectric.buildActivity(LoginActivity_Old.class).setup().get();
        // An account without a unionid is refused with status 500: a toast, and the phone field stays empty.
        System.setProperty("sharesdk.unionid", "");
        try {
            click(activity, R.id.wechat_login);
            waitFor(() -> "失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Cleared in finally so that the next tap, and later tests, log in with a unionid
            // again.
            System.clearProperty("sharesdk.unionid");
        }
        assertEquals("", ((TextView) activity.findViewById(R.id.et_phone)).getText().toString());

        click(activity, R.id.wechat_login);

        waitFor(activity::isFinishing);
        // The avatar upload finishes after the screen closes, so the wait is on the server's
        // session until the avatar path points under "/uploads/".
        waitFor(() -> avatarOfSession().contains("/uploads/"));
        UserInfo user = session();
        assertEquals("微信用户", user.getRealname());
        // 0 means the WeChat account has no phone bound yet.
        assertEquals(0, user.getHasMobile());
    }

    @Test
    public void accountLoginOpensMainOrShowsTheServersMessage() throws Exception {
        AccountLoginActivity activity = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
        type(activity, R.id.et_phone, SEED_PHONE);
        type(activity, R.id.et_password, "wrong-password");
        click(activity, R.id.bt_login);
        // The expected text comes from the server's answer to the same wrong login, so the test
        // holds no copy of that message.
        String message = loginByPassword(SEED_PHONE, "wrong-password").getMessage();
        waitFor(() -> message.equals(ShadowToast.getTextOfLatestToast()));
        settle();
        // getNextStartedActivity returns null here because no main screen was started.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The session ends on the server before the profile request: its message, and no main screen.
        type(activity, R.id.et_password, SEED_PASSWORD);
        activity.findViewById(R.id.bt_login).performClick();
        endSessionOnceSignedIn();
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The session is valid now, so this tap gets through both the login and the profile
        // request.
        click(activity, R.id.bt_login);
        // peekNextStartedActivity leaves the intent in the queue, so getNextStartedActivity below
        // still returns it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(SEED_PHONE, activity.getSharedPreferences("CJTOKEN", 0).getString("phone", ""));
    }

    @Test
    public void tabbedLoginSignsInByEitherTab() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        assertEquals("快捷免密登录", pager.getAdapter().getPageTitle(0));
        assertEquals("帐号密码登录", pager.getAdapter().getPageTitle(1));

        pager.setCurrentItem(1);
        // Idling lets the page switch finish before its fields are typed into.
        shadowOf(Looper.getMainLooper()).idle();
        type(activity, R.id.et_username, SEED_PHONE);
        type(activity, R.id.et_password, SEED_PASSWORD);
        // Both tabs have a view with id btn_login, so the tap goes through the fragment of the
        // given class. activity.findViewById would return whichever of the two is found first.
        click(activity, R.id.btn_login, LoginByUserFragment.class);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        pager.setCurrentItem(0);
        String code = requestCode(activity, "13588000003");
        // The code's reply is shown first, so that the login's reply is the latest toast.
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        type(activity, R.id.et_yzm, wrong(code));
        click(activity, R.id.btn_login, LoginByPhoneFragment.class);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        type(activity, R.id.et_yzm, code);
        click(activity, R.id.btn_login, LoginByPhoneFragment.class);
        waitFor(activity::isFinishing);
        assertEquals("13588000003", activity.getSharedPreferences("CJTOKEN", 0).getString("phone", ""));
    }

    @Test
    public void registrationCreatesTheAccountAndOpensMain() {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        String code = requestCode(activity, "13588000004");
        // A wrong code: the server's message, and neither a login nor the main screen.
        type(activity, R.id.et_yzm, wrong(code));
        click(activity, R.id.btn_login);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        settle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A wrong code leaves the app signed out.
        assertFalse(Application.getApp().getIsLogin());

        type(activity, R.id.et_yzm, code);
        click(activity, R.id.btn_login);

        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The main screen receives "register" = "success" only on this path.
        assertEquals("success", next.getStringExtra("register"));
        assertEquals("13588000004", activity.getSharedPreferences("CJTOKEN", 0).getString("phone", ""));
    }

    @Test
    public void passwordResetChecksTheCodeThenSetsThePassword() throws Exception {
        // Signing in first gives this phone an account whose password can be reset.
        signIn("13588000005");
        ForgetActivity refused = Robolectric.buildActivity(ForgetActivity.class).setup().get();
        // In the first step, ForgetActivity takes the SMS code in the et_password field. In the
        // second step, et_phone and et_password hold the new password and its repeat.
        type(refused, R.id.et_password, wrong(requestCode(refused, "13588000005")));
        click(refused, R.id.btn_login);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The button still shows the first step's label, so the wrong code did not advance the
        // screen.
        assertEquals("下一步", ((TextView) refused.findViewById(R.id.btn_login)).getText().toString());

        // A new activity is opened so the success path starts from the first step.
        ForgetActivity activity = Robolectric.buildActivity(ForgetActivity.class).setup().get();
        String code = requestCode(activity, "13588000005");
        TextView button = activity.findViewById(R.id.btn_login);
        assertEquals("下一步", button.getText().toString());
        type(activity, R.id.et_password, code);
        click(activity, R.id.btn_login);
        waitFor(() -> button.getText().toString().equals("确定"));
        assertEquals("设置新密码", ((TextView) activity.findViewById(R.id.act_log_sjhm)).getText().toString());

        type(activity, R.id.et_phone, "newpass1");
        type(activity, R.id.et_password, "newpass2");
        click(activity, R.id.btn_login);
        // The mismatch is caught locally, so the toast is there at once, with no wait.
        assertEquals("两次输入不一致", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.et_password, "newpass1");
        click(activity, R.id.btn_login);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // Code 0 from a password login with the new password shows that the server stored it.
        assertEquals(0, (int) loginByPassword("13588000005", "newpass1").getCode());
    }

    @Test
    public void phoneBindingBindsTheWechatUsersPhone() throws Exception {
        Map<String, String> wx = new HashMap<>();
        wx.put("openid", "bind-test-unionid");
        wx.put("nickname", "绑定测试");
        wx.put("username", "");
        // Creates a WeChat session with an empty username, which LoginWXActivity then binds a
        // phone to.
        assertEquals(200, RetrofitUtils.getInstance().wxlogin(Application.getApp().getCJToken(), wx).execute().code());

        LoginWXActivity activity = Robolectric.buildActivity(LoginWXActivity.class).setup().get();
        String code = requestCode(activity, "13588000006");
        type(activity, R.id.et_yzm, code);
        click(activity, R.id.btn_login);

        waitFor(activity::isFinishing);
        UserInfo user = session();
        assertEquals("13588000006", user.getPhone());
        // 1 after binding, against 0 for a WeChat account without a phone.
        assertEquals(1, user.getHasMobile());
    }

    /** A seed user of stubs/server/seed.json. */
    static final String SEED_PHONE = "13800000003";
    static final String SEED_PASSWORD = "zw654321";

    /** Types the phone, taps get-code and returns the code the server made for it. */
    private static String requestCode(Activity activity, String phone) {
        // before may be null for a phone that was never used. The wait needs a non-null code that
        // differs from before, so the old code is not returned.
        String before = server.lastCode(phone);
        type(activity, R.id.et_phone, phone);
        click(activity, R.id.btn_getcode);
        waitFor(() -> server.lastCode(phone) != null && !server.lastCode(phone).equals(before));
        return server.lastCode(phone);
    }

    /** A six-digit code other than the one given. */
    private static String wrong(String code) {
        // "000000" gives "111111", and any other code gives "000000". The result is always six
        // digits and never equals the given code.
        return code.equals("000000") ? "111111" : "000000";
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Taps the view, then lets the tap's debounce end so the next tap counts. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view with this id inside the tab of the given fragment class. */
    private static void click(LoginActivity activity, int id, Class<?> tab) {
        // Tabs that are not of the given class are skipped, so a shared id only gets the tap in
        // the chosen tab.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                fragment.getView().findViewById(id).performClick();
            }
        }
        // Idling here has the same reason as in the single-activity click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the login just sent has reached the server, then ends the session there, as when it expires. */
    private static void endSessionOnceSignedIn() throws Exception {
        // Polls every 20 ms for at most 10 seconds and stops as soon as the server returns a user.
        // If the time runs out, it logs out anyway.
        for (long end = System.currentTimeMillis() + 10000; session() == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        String url = System.getProperty("caijing.api") + "user/logout";
        // Calls logout with OkHttp directly and sends the app's token in the "token" header.
        // close() releases the response.
        new OkHttpClient().newCall(new Request.Builder().url(url).header("token", Application.getApp().getCJToken()).build()).execute().close();
    }

    private static RequestDataBean<UserInfo> loginByPassword(String phone, String password) throws Exception {
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("password", password);
        map.put("flag", "1");
        // A refused login still has a body with its code and message. Callers read the message for
        // the toast and the code for a successful login.
        return RetrofitUtils.getInstance().login(Application.getApp().getCJToken(), map).execute().body();
    }

    private static UserInfo session() throws Exception {
        // Gives null while no user is signed in, which endSessionOnceSignedIn takes as not yet
        // signed in.
        return RetrofitUtils.getInstance().getUserInfo(Application.getApp().getCJToken()).execute().body().getValue();
    }

    private static String avatarOfSession() {
        // Wraps the checked exception so that this can be called inside a waitFor lambda.
        try {
            return session().getAvatar();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
