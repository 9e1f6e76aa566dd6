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
        pages(open(myArticleActivity.class), 12);

        myKuaixunActivity flash = Robolectric.buildActivity(myKuaixunActivity.class).setup().get();
        RecyclerView rows = flash.findViewById(R.id.rv_list);
        pages(rows, 16);
        rows.scrollToPosition(0);
        waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null);
        String title = ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title)).getText().toString();
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        PopupWindow popup = ReflectionHelpers.getField(flash, "popInfo");
        assertTrue(popup.isShowing());
        assertEquals(title, ((TextView) popup.getContentView().findViewById(R.id.tv_content_title)).getText().toString());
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
        pages(open(myCollectionActivity.class), 11);
        pages(open(myCommentActivity.class), 11);
    }
}
