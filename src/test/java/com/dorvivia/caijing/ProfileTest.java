/*
 * Tests the profile tab of MainActivity signed out, signed in, for a user without a phone, and
 * offline. It also covers logout and the share, score and update entries. profileTab opens the
 * activity, and text and click read and tap views by id under the decor view. Expected counts and
 * the avatar come from the server (getMyData, signIn), not from literals. Tests that take the
 * server offline restore it in finally.
 */
package com.dorvivia.caijing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import com.dorvivia.caijing.info.UserInfo;
import com.dorvivia.caijing.utils.MyDataBean;
import com.dorvivia.caijing.utils.RetrofitUtils;
import com.dorvivia.caijing.view.ScoreDialog;
import com.dorvivia.caijing.view.ShareDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/**
 * The profile tab (UserFragment in MainActivity): signed out, signed in, a user without a phone,
 * logout, and the share, score and update entries.
 */
public class ProfileTest extends AppTestBase {

    /** MainActivity opened on the profile tab, as after a login. */
    static MainActivity profileTab() {
        Intent intent = new Intent(Application.getApp(), MainActivity.class).putExtra("register", "success");
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Clicks a view, then runs the main looper so ButterKnife takes the next click. */
    static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void signedOutEveryGatedEntryOpensTheLogin() {
        MainActivity activity = profileTab();
        settle();
        assertEquals("未登录", text(activity.getWindow().getDecorView(), R.id.tv_user_name));
        assertEquals("当前版本 1.0", text(activity.getWindow().getDecorView(), R.id.version_name));
        // Signed out, each of these ids starts LoginActivity_Old. getNextStartedActivity removes
        // the intent from the queue, so each assertion sees only its own tap's intent.
        int[] gated = {R.id.bt_login, R.id.tv_opinion, R.id.tv_my_article, R.id.tv_set, R.id.lin_choucang, R.id.lin_pinglun,
                R.id.lin_guanzhu, R.id.head_ll, R.id.tv_my_message, R.id.tv_my_fans};
        for (int id : gated) {
            click(activity.getWindow().getDecorView(), id);
            assertEquals(LoginActivity_Old.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void signedInShowsTheAccountAndLogoutResetsIt() throws Exception {
        UserInfo user = signIn("13800000002");
        MainActivity activity = profileTab();
        View root = activity.getWindow().getDecorView();
        waitFor(() -> text(root, R.id.tv_user_name).equals("王芳"));
        // The counts are read from the server, so the test does not depend on the seed data's
        // numbers.
        MyDataBean counts = RetrofitUtils.getInstance().getMyData(Application.getApp().getCJToken()).execute().body().getValue();
        // The counts can arrive after the name, so they get their own wait.
        waitFor(() -> text(root, R.id.tv_focus).equals(counts.getGuanzhu()));
        assertEquals(counts.getFens(), text(root, R.id.tv_fans_count));
        assertEquals(counts.getComments(), text(root, R.id.tv_comments));
        assertEquals("科技行业分析师", text(root, R.id.tv_jianjie));
        // The fragment's path field must hold the avatar URL of the signed-in user.
        assertEquals(user.getAvatar(), ((UserFragment) activity.getSupportFragmentManager().getFragments().get(0)).path);
        assertEquals("退出登录", text(root, R.id.bt_login));

        // A refresh while the tab's view is destroyed (the fragment detached) leaves the kept view as it was.
        UserFragment fragment = (UserFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // Detaching destroys the fragment's view. The broadcast then arrives while there is no
        // view, and attaching again rebuilds the view.
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("refresh_data"));
        settle();
        activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        assertEquals("王芳", text(root, R.id.tv_user_name));

        // Signed in, the same button logs out.
        click(root, R.id.bt_login);
        waitFor(() -> text(root, R.id.tv_user_name).equals("未登录"));
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        // After logout the counts return to "0" and the bio is hidden.
        assertEquals("0", text(root, R.id.tv_focus));
        assertEquals(View.GONE, root.findViewById(R.id.tv_jianjie).getVisibility());
        assertFalse(Application.getApp().getIsLogin());
    }

    @Test
    public void theHeaderTellsWhenTheUserCouldNotBeLoaded() throws Exception {
        signIn("13800000002");
        // Offline before the tab opens, so the user is never loaded. finally brings the server
        // back for the other tests.
        server.setOffline(true);
        try {
            MainActivity activity = profileTab();
            settle();
            click(activity.getWindow().getDecorView(), R.id.head_ll);
            assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
            // The header tap shows the toast instead of opening a screen.
            assertNull(shadowOf(activity).getNextStartedActivity());
        } finally {
            server.setOffline(false);
        }
    }

    @Test
    public void aUserWithoutAPhoneIsSentToBindOne() throws Exception {
        Map<String, String> map = new HashMap<>();
        map.put("openid", "profile-openid-1");
        map.put("nickname", "微信用户");
        map.put("username", "wx_profile");
        // Signs in a WeChat user with no phone. Opening the tab then toasts and sends the user to
        // LoginWXActivity.
        RetrofitUtils.getInstance().wxlogin(Application.getApp().getCJToken(), map).execute();
        MainActivity activity = profileTab();
        waitFor(() -> "您还没有绑定手机，请绑定手机！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(LoginWXActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareScoreAndUpdateEntries() {
        MainActivity activity = profileTab();
        View root = activity.getWindow().getDecorView();
        click(root, R.id.tv_share);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog && ShadowDialog.getLatestDialog().isShowing());

        click(root, R.id.tv_score);
        ScoreDialog score = (ScoreDialog) ShadowDialog.getLatestDialog();
        assertTrue(score.isShowing());
        score.findViewById(R.id.tv_score_go).performClick();
        // The market intent is read from the application's shadow, since it is not started through
        // the activity.
        assertEquals("market://details?id=com.dorvivia.caijing", shadowOf(activity.getApplication()).getNextStartedActivity().getDataString());

        // Bugly's upgrade module does not start under Robolectric (it finds no process name for
        // pid 0), so the check stops inside the library; the tab must carry on.
        click(root, R.id.tv_update);
        settle();
        // The check for updates ends inside the library, and the activity must stay open.
        assertFalse(activity.isFinishing());
    }
}
