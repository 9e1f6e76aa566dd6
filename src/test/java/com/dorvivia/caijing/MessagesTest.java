/*
 * Covers the message list, the message settings and the feedback screen. Each test signs in a new
 * number, opens the screen, waits for the server's answer through the views, and checks changes by
 * reading them back from the server.
 */
package com.dorvivia.caijing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.dorvivia.caijing.info.MsgSettingBean;
import com.dorvivia.caijing.userinfo.feedBackActivity;
import com.dorvivia.caijing.userinfo.msgSettingActivity;
import com.dorvivia.caijing.utils.RetrofitUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * Messages, message settings and feedback.
 */
public class MessagesTest extends AppTestBase {

    @Test
    public void theMessagesAreListed() throws Exception {
        signIn("13566000040");
        RecyclerView rows = Robolectric.buildActivity(MyMessageListActivity.class).setup().get().findViewById(R.id.rv_list);
        // A new account has exactly one message, the welcome one.
        waitFor(() -> rows.getChildCount() == 1);
        assertEquals("欢迎使用五六财经", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void theSettingsAreShownAndATapChangesThem() throws Exception {
        signIn("13566000041");
        msgSettingActivity activity = Robolectric.buildActivity(msgSettingActivity.class).setup().get();
        Switch comment = activity.findViewById(R.id.sw_comment);
        // Waiting for the switch to be checked means the settings have loaded with comment notices
        // on.
        waitFor(comment::isChecked);
        comment.performClick();
        settle();
        MsgSettingBean kept = RetrofitUtils.getInstance().getMsgSetting(Application.getApp().getCJToken()).execute().body().getValue();
        // The tap turns only the comment setting to "0". The notify setting stays "1".
        assertEquals("0", kept.getIs_comment());
        assertEquals("1", kept.getIs_notify());
        assertFalse(comment.isChecked());
    }

    @Test
    public void feedbackIsSentAndAnEmptyOneRefused() throws Exception {
        signIn("13566000042");
        feedBackActivity activity = Robolectric.buildActivity(feedBackActivity.class).setup().get();
        activity.findViewById(R.id.button_forward).performClick();
        // Empty content is refused with a toast, and the screen stays open.
        waitFor(() -> "请输入反馈内容".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.et_content)).setText("希望增加夜间模式");
        activity.findViewById(R.id.button_forward).performClick();
        waitFor(activity::isFinishing);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
    }
}
