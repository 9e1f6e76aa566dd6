/*
 * Drives NewInfoActivity, opened with an article id extra, against the seeded server. It checks
 * the text fields, the comment and hot lists, and tag chips that start SearchActivity. It checks
 * the follow and collect toggles by the drawable resource they were created from, posting a
 * comment, the login redirects when signed out, the share dialog's copy action, and the loading
 * dialog while offline. Row, chip and click helpers come from SearchTest, and open builds each
 * activity through its full setup.
 */
package com.dorvivia.caijing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvivia.caijing.info.CommentsBean;
import com.dorvivia.caijing.news.NewInfoActivity;
import com.dorvivia.caijing.news.SearchActivity;
import com.dorvivia.caijing.utils.RetrofitUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * The article page against the seeded articles: what it shows, tags, follow, collect, comment,
 * the signed-out paths and the share sheet.
 */
public class ArticleTest extends AppTestBase {

    @Test
    public void showsTheArticleAndATagOpensTheSearchForIt() {
        NewInfoActivity activity = open("1");
        RecyclerView comments = activity.findViewById(R.id.rv_list);
        RecyclerView hot = activity.findViewById(R.id.rv_hot_list);
        // Both lists fill after the activity is set up, so the assertions wait until article 1
        // shows its two comments and its five hot rows.
        waitFor(() -> comments.getAdapter().getItemCount() == 2 && hot.getAdapter().getItemCount() == 5);
        assertEquals("央行宣布下调存款准备金率", text(activity, R.id.tv_title));
        assertEquals("王芳", text(activity, R.id.tv_username));
        // Only the shape of the view count is checked, digits and then the label, not a fixed
        // number.
        assertTrue(text(activity, R.id.tv_time).matches("\\d+ 浏览"));
        assertEquals("央行宣布下调存款准备金率，记者第一时间带来报道与解读。", text(activity, R.id.tv_content_title));
        assertEquals("科技行业分析师", text(activity, R.id.tv_into));
        assertEquals("期待后续政策继续发力。", SearchTest.rowText(comments, 0, R.id.tv_content));
        ViewGroup tags = activity.findViewById(R.id.tv_keywords);
        assertEquals(Arrays.asList("央行", "降准", "货币政策"), SearchTest.chips(tags));

        // Clicking the second chip's title must start SearchActivity with that tag in the text
        // extra. Replaying the extra into a real search must find exactly the one seeded article.
        tags.getChildAt(1).findViewById(R.id.tv_title).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
        SearchActivity search = SearchTest.searchFor(next.getStringExtra("text"));
        RecyclerView found = search.findViewById(R.id.rv_list);
        waitFor(() -> found.getAdapter().getItemCount() == 1);
        assertEquals("央行宣布下调存款准备金率", SearchTest.rowText(found, 0, R.id.tv_title));
    }

    @Test
    public void signedInFollowAndCollectToggleAndACommentIsPosted() throws Exception {
        // Once signed in, the follow, collect and send taps act on the article instead of opening
        // the login screen as in the signed-out test.
        signIn("13900004101");
        NewInfoActivity activity = open("3");
        View follow = activity.findViewById(R.id.img_guanzhu);
        ImageView collect = activity.findViewById(R.id.img_bottom_shoucang);
        // The forward button turning visible is the sign that the article has loaded and its
        // action views can be used.
        waitFor(() -> activity.findViewById(R.id.button_forward).getVisibility() == View.VISIBLE);

        SearchTest.click(follow);
        // Each tap flips the state, read from the resource the view was drawn from: follow swaps
        // its background and collect swaps its image.
        waitFor(() -> res(follow.getBackground()) == R.drawable.ic_yiguanzhu);
        SearchTest.click(follow);
        waitFor(() -> res(follow.getBackground()) == R.drawable.ic_guanzhu);
        SearchTest.click(collect);
        waitFor(() -> res(collect.getDrawable()) == R.drawable.ic_shoucang_hover2);
        SearchTest.click(collect);
        waitFor(() -> res(collect.getDrawable()) == R.drawable.ic_bottom_shoucang);

        EditText box = activity.findViewById(R.id.et_comments);
        // The padded text is posted trimmed. The box empties on success, and the newest comment
        // fetched from the server must equal the text without its spaces.
        box.setText(" 看好后市 ");
        SearchTest.click(activity.findViewById(R.id.img_bottom_send));
        waitFor(() -> box.getText().length() == 0);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        Map<String, String> map = new HashMap<>();
        map.put("news_id", "3");
        // Element 0 of the returned list is taken as the newest comment on article 3.
        CommentsBean latest = RetrofitUtils.getInstance().getNewsComments(Application.getApp().getCJToken(), map).execute().body().getValue().get(0);
        assertEquals("看好后市", latest.getContent());
    }

    @Test
    public void signedOutCollectAndCommentOpenLoginAndShareCopiesTheLink() {
        NewInfoActivity activity = open("1");
        waitFor(() -> activity.findViewById(R.id.button_forward).getVisibility() == View.VISIBLE);
        // With nobody signed in, both collect and send start LoginActivity_Old.
        SearchTest.click(activity.findViewById(R.id.img_bottom_shoucang));
        assertEquals(LoginActivity_Old.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        ((EditText) activity.findViewById(R.id.et_comments)).setText("好");
        SearchTest.click(activity.findViewById(R.id.img_bottom_send));
        assertEquals(LoginActivity_Old.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        SearchTest.click(activity.findViewById(R.id.button_forward));
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        share.findViewById(R.id.tv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link is the caijing.api system property, then news/page/, then the article
        // id.
        assertEquals(System.getProperty("caijing.api") + "news/page/1", clipboard.getText().toString());
        assertEquals("复制成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theLoadingDialogShowsAndTheAuthorAreaWaitsForTheArticle() {
        // While offline the article never arrives, so the progress dialog stays up and taps on the
        // avatar and the author area start nothing. The finally block restores the network for the
        // tests that follow.
        server.setOffline(true);
        try {
            NewInfoActivity activity = open("1");
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading instanceof ProgressDialog && loading.isShowing());
            SearchTest.click(activity.findViewById(R.id.user_head));
            SearchTest.click(activity.findViewById(R.id.rel_desc));
            assertNull(shadowOf(activity).getNextStartedActivity());
        } finally {
            server.setOffline(false);
        }
    }

    private static NewInfoActivity open(String id) {
        // setup takes the activity through create, start and resume with the id extra, as a normal
        // launch would.
        return Robolectric.buildActivity(NewInfoActivity.class, new Intent().putExtra("id", id)).setup().get();
    }

    private static String text(NewInfoActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int res(Drawable drawable) {
        // Reading the resource id a drawable was created from lets toggle states be compared
        // without comparing images.
        return shadowOf(drawable).getCreatedFromResId();
    }
}
