package com.dorvivia.caijing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorvivia.caijing.userinfo.myArticleActivity;
import com.dorvivia.caijing.userinfo.myCollectionActivity;
import com.dorvivia.caijing.userinfo.myCommentActivity;
import com.dorvivia.caijing.userinfo.myKuaixunActivity;
import com.dorvivia.caijing.utils.RetrofitUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

/**
 * The user's own lists: articles, collection, comments and flash news. Each shows the rows of the
 * signed-in user, loads the next page at the end, and shows the no-data view when empty.
 */
public class MyListsTest extends AppTestBase {

    private static RecyclerView open(Class<? extends Activity> screen) {
        return Robolectric.buildActivity(screen).setup().get().findViewById(R.id.rv_list);
    }

    /** Waits for the first page, scrolls to its end and waits for the whole list. */
    private static void pages(RecyclerView rows, int total) {
        waitFor(() -> rows.getAdapter().getItemCount() == 10);
        rows.scrollToPosition(9);
        waitFor(() -> rows.getAdapter().getItemCount() == total);
    }

    /**
     * Pages as above after a refresh and the next page failed offline, then leaves the screen and
     * comes back: the list reloads from page 1, not adding the current page again, and pages again.
     */
    private static RecyclerView pagesAfterAFailureAndAReturn(Class<? extends Activity> screen, int total) {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
        RecyclerView rows = controller.get().findViewById(R.id.rv_list);
        waitFor(() -> rows.getAdapter().getItemCount() == 10);
        refreshFails(controller.get().findViewById(R.id.swipeRefreshLayout));
        server.setOffline(true);
        try {
            rows.scrollToPosition(9);
            settle();
        } finally {
            server.setOffline(false);
        }
        rows.scrollToPosition(0);
        pages(rows, total);
        controller.pause().resume();
        rows.scrollToPosition(0);
        pages(rows, total);
        return rows;
    }

    @Test
    public void anEmptyListShowsTheNoDataView() throws Exception {
        signIn("13566000030");
        for (Class<? extends Activity> screen : new Class[]{myArticleActivity.class, myCollectionActivity.class,
                myCommentActivity.class, myKuaixunActivity.class}) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            waitFor(() -> activity.findViewById(R.id.rel_nodata).getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void myArticlesAndFlashNewsPageAndAFlashItemOpensItsPopup() throws Exception {
        signIn("13800000001");
        pagesAfterAFailureAndAReturn(myArticleActivity.class, 12);

        RecyclerView rows = pagesAfterAFailureAndAReturn(myKuaixunActivity.class, 16);
        myKuaixunActivity flash = (myKuaixunActivity) rows.getContext();
        rows.scrollToPosition(0);
        waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null);
        String title = ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title)).getText().toString();
        String time = ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_time)).getText().toString();
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        PopupWindow popup = ReflectionHelpers.getField(flash, "popInfo");
        assertTrue(popup.isShowing());
        assertEquals(title, ((TextView) popup.getContentView().findViewById(R.id.tv_content_title)).getText().toString());
        // An evening item ("2026-11-30 20:11:00") shows its 24-hour time, as the list does.
        assertEquals(time.substring(0, 16), ((TextView) popup.getContentView().findViewById(R.id.tv_time)).getText().toString());
    }

    @Test
    public void myCollectionAndCommentsPage() throws Exception {
        signIn("13566000031");
        String token = Application.getApp().getCJToken();
        for (int id = 1; id <= 11; id++) {
            Map<String, Integer> collect = new HashMap<>();
            collect.put("id", id);
            RetrofitUtils.getInstance().shoucangNews(token, collect).execute();
            Map<String, String> comment = new HashMap<>();
            comment.put("news_id", "25");
            comment.put("content", "第" + id + "条评论");
            RetrofitUtils.getInstance().addNewsComments(token, comment).execute();
        }
        pagesAfterAFailureAndAReturn(myCollectionActivity.class, 11);
        pages(open(myCommentActivity.class), 11);
    }
}
