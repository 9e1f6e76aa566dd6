package com.dorvivia.caijing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvivia.caijing.news.SearchActivity;
import com.dorvivia.caijing.utils.RetrofitUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * The search screen against the seeded articles: keyword chips, typed searches, paging, clearing.
 */
public class SearchTest extends AppTestBase {

    @Test
    public void historyAndHotChipsAreShownTappingOneSearchesItAndHistoryClears() throws Exception {
        String uid = String.valueOf(signIn("13900004001").getUid());
        Map<String, String> search = new HashMap<>();
        search.put("keywords", "央行");
        RetrofitUtils.getInstance().searchKeywords(Application.getApp().getCJToken(), search).execute();

        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ViewGroup history = activity.findViewById(R.id.grid_lishi);
        ViewGroup hot = activity.findViewById(R.id.grid_remen);
        waitFor(() -> hot.getChildCount() > 0);
        assertEquals(Collections.singletonList("央行"), chips(history));
        assertTrue(chips(hot).contains("芯片"));

        hot.getChildAt(chips(hot).indexOf("芯片")).findViewById(R.id.tv_title).performClick();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("国产芯片取得新突破", rowText(list, 0, R.id.tv_title));
        assertEquals(View.GONE, activity.findViewById(R.id.rel_record_hot).getVisibility());

        click(activity.findViewById(R.id.tv_lishi));
        waitFor(() -> history.getChildCount() == 0);
        Map<String, String> mine = new HashMap<>();
        mine.put("uid", uid);
        assertTrue(RetrofitUtils.getInstance().getRecord(Application.getApp().getCJToken(), mine).execute().body().getValue().isEmpty());
    }

    @Test
    public void typedKeywordListsItsMatchesAndABlankBoxListsAllPageByPage() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText box = activity.findViewById(R.id.et_search);
        RecyclerView list = activity.findViewById(R.id.rv_list);
        box.setText("股市");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.to_search).getVisibility());
        click(activity.findViewById(R.id.to_search));
        waitFor(() -> list.getAdapter().getItemCount() == 6);
        assertEquals("A股三大指数集体收涨", rowText(list, 0, R.id.tv_title));
        // A title tapped while its row waits for the next layout opens nothing.
        View title = list.getChildAt(0).findViewById(R.id.tv_title);
        list.getAdapter().notifyDataSetChanged();
        title.performClick();
        assertNull(shadowOf(Application.getApp()).getNextStartedActivity());

        box.setText("  ");
        click(activity.findViewById(R.id.to_search));
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("人工智能大模型加速落地", rowText(list, 0, R.id.tv_title));

        // The user drags to the last row again and again: pages 2 and 3 are appended, each article once;
        // a page lost to the network is asked for again by the next drag.
        server.setOffline(true);
        try {
            dragToEnd(list);
            settle();
        } finally {
            server.setOffline(false);
        }
        dragToEnd(list);
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        dragToEnd(list);
        waitFor(() -> list.getAdapter().getItemCount() == 25);
        dragToEnd(list);
        settle();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < 25; i++) {
            list.scrollToPosition(i);
            titles.add(rowText(list, i, R.id.tv_title));
        }
        assertEquals(25, list.getAdapter().getItemCount());
        assertEquals(25, new HashSet<>(titles).size());

        // Pulling down lists page 1 again; when the network is lost, the spinner stops.
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipeRefreshLayout);
        list.scrollToPosition(0);
        refreshFails(swipe);
        pullToRefresh(swipe);
        waitFor(() -> list.getAdapter().getItemCount() == 10);

        // A hot chip after paging searches its keyword from page 1.
        click(activity.findViewById(R.id.img_cancel));
        ViewGroup hot = activity.findViewById(R.id.grid_remen);
        hot.getChildAt(chips(hot).indexOf("芯片")).findViewById(R.id.tv_title).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        settle();
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /** Scrolls to the last row, then drags up and lets go, as a user does at the end of the list. */
    private static void dragToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, 100, 200, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100, 200, 0));
    }

    /** Taps a view and lets the main looper run, as ButterKnife's tap debouncing needs. */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the search screen as a tag does, with the "text" extra. */
    static SearchActivity searchFor(String text) {
        return Robolectric.buildActivity(SearchActivity.class, new Intent().putExtra("text", text)).setup().get();
    }

    static List<String> chips(ViewGroup group) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            texts.add(((TextView) group.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        }
        return texts;
    }

    /** The text of a view in the row shown at the given position, after a layout pass. */
    static String rowText(RecyclerView list, int position, int id) {
        settle();
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }
}
