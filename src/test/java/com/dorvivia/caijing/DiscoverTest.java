/*
 * Opens MainActivity, whose Discover fragment turns the server's categories into tabs and pager
 * pages. It checks that the first category's list grows from 10 to 12 items on scroll and returns
 * to 10 on refresh. It checks that choosing a tab moves the pager to a list of that category's 6
 * articles. A tapped title must start NewInfoActivity with an id whose title on the server matches
 * the row.
 */
package com.dorvivia.caijing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dorvivia.caijing.news.NewInfoActivity;
import com.dorvivia.caijing.utils.RetrofitUtils;
import com.dorvivia.caijing.view.EnhanceTabLayout;
import com.dorvivia.caijing.view.SwipeRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The Discover tab against the seeded categories (要闻 12 articles, 股市 6; 10 a page).
 */
public class DiscoverTest extends AppTestBase {

    @Test
    public void categoriesBecomeTabsWhoseListsPageRefreshAndOpenTheArticle() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = ((EnhanceTabLayout) activity.findViewById(R.id.tab)).getTabLayout();
        // Four seeded categories give four tabs, and the first and last are checked by text.
        waitFor(() -> tabs.getTabCount() == 4);
        assertEquals("要闻", tabs.getTabAt(0).getText());
        assertEquals("宏观", tabs.getTabAt(3).getText());

        ViewPager pager = activity.findViewById(R.id.list_viewpager);
        FaxianFragment discover = (FaxianFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_content);
        // The root view of each entry in discover.fragments is a SwipeRecyclerView, at the same
        // index as its tab.
        SwipeRecyclerView news = (SwipeRecyclerView) discover.fragments.get(0).getView();
        RecyclerView list = news.getRecyclerView();
        waitFor(() -> list.getAdapter().getItemCount() == 10 && list.getChildCount() > 0);

        // A scroll far past the last row triggers loading the second page, which brings the list
        // from 10 to 12.
        list.scrollBy(0, 5000);
        waitFor(() -> list.getAdapter().getItemCount() == 12);

        news.onRefresh();
        // Refreshing loads the first page again in place of both pages, and the spinner must stop
        // afterwards.
        waitFor(() -> list.getAdapter().getItemCount() == 10 && !news.getSwipeRefreshLayout().isRefreshing());

        // A tab tap turns the pager to that category, which lists only its own articles.
        tabs.getTabAt(1).select();
        // Selecting tab 1 must turn the pager to page 1 immediately.
        assertEquals(1, pager.getCurrentItem());
        RecyclerView stocks = ((SwipeRecyclerView) discover.fragments.get(1).getView()).getRecyclerView();
        waitFor(() -> stocks.getAdapter().getItemCount() == 6 && stocks.getChildCount() > 0);

        String title = ((TextView) stocks.getChildAt(0).findViewById(R.id.tv_title)).getText().toString();
        stocks.getChildAt(0).findViewById(R.id.tv_title).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewInfoActivity.class.getName(), opened.getComponent().getClassName());
        // The id extra is a string and is parsed so the article can be fetched and its title
        // compared with the tapped row.
        int id = Integer.parseInt(opened.getStringExtra("id"));
        assertEquals(title, RetrofitUtils.getInstance().getNewInfo(Application.getApp().getCJToken(), id).execute().body().getValue().getTitle());
    }
}
