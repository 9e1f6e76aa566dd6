/*
 * Builds AuthorActivity from intent extras for two seeded authors and for a freshly signed-in
 * user. It checks the header text, the fan and follow counts against the server's answer, and the
 * three tabs for articles, collections and comments. It also checks paging and refresh when the
 * network drops mid-list, and that recreation leaves one fragment per tab with one shown. The list
 * helpers take the articles fragment as the manager's first fragment and find the other two by
 * their class name used as tag.
 */
package com.dorvivia.caijing;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorvivia.caijing.fragment.FragmentAuthorCollection;
import com.dorvivia.caijing.fragment.FragmentAuthorComments;
import com.dorvivia.caijing.utils.MyDataBean;
import com.dorvivia.caijing.utils.RetrofitUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * The author page of the seeded authors 王芳 (uid 2) and 李明 (uid 1), and of a new user: header,
 * counts and the three tabs.
 */
public class AuthorTest extends AppTestBase {

    @Test
    public void showsTheHeaderTheCountsAndTheAuthorsArticlesCollectionsAndComments() throws Exception {
        Intent intent = new Intent().putExtra("avatar", "").putExtra("name", "王芳").putExtra("intro", "科技行业分析师")
                .putExtra("uid", 2).putExtra("vip", "0");
        // uid 2 selects whose articles, collections and comments the tabs fetch, while name and
        // intro are shown straight from the extras.
        ActivityController<AuthorActivity> controller = Robolectric.buildActivity(AuthorActivity.class, intent).setup();
        AuthorActivity activity = controller.get();
        assertEquals("王芳", text(activity, R.id.tv_name));
        assertEquals("科技行业分析师", text(activity, R.id.tv_jianjie));
        assertEquals("认证作者", text(activity, R.id.tv_aythor_type));
        Map<String, String> map = new HashMap<>();
        map.put("uid", "2");
        MyDataBean counts = RetrofitUtils.getInstance().gettaData(Application.getApp().getCJToken(), map).execute().body().getValue();
        // The expected counts are read from the server's gettaData answer rather than fixed, so
        // the check does not depend on seeded numbers. Each label is a word, two spaces, then the
        // count.
        waitFor(() -> text(activity, R.id.tv_fans).equals("粉丝  " + counts.getFens()));
        assertEquals("关注  " + counts.getGuanzhu(), text(activity, R.id.tv_focus));

        RecyclerView articles = list(activity);
        // This author has seven articles, fewer than one page of 10, so the list stops at 7.
        waitFor(() -> articles.getAdapter().getItemCount() == 7);
        assertEquals("5G基站建设进度过半", SearchTest.rowText(articles, 0, R.id.tv_title));

        TabLayout tab = activity.findViewById(R.id.tab);
        tab.getTabAt(1).select();
        // settle after each tab change lets the fragment be added before its list is looked up by
        // tag.
        settle();
        RecyclerView collections = list(activity, FragmentAuthorCollection.class);
        waitFor(() -> collections.getAdapter().getItemCount() > 0);
        assertEquals("央行宣布下调存款准备金率", SearchTest.rowText(collections, 0, R.id.tv_title));

        tab.getTabAt(2).select();
        settle();
        RecyclerView comments = list(activity, FragmentAuthorComments.class);
        waitFor(() -> comments.getAdapter().getItemCount() == 1);
        assertEquals("降准利好市场流动性。", SearchTest.rowText(comments, 0, R.id.tv_content));

        // Turned or restored, the page keeps one fragment a tab and shows one of them.
        controller.recreate();
        settle();
        // Filtering on the container id leaves out any other fragments the manager holds. A count
        // of three means recreation added no second copy of a tab.
        List<Fragment> tabs = controller.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getId() == R.id.fragment).collect(Collectors.toList());
        assertEquals(3, tabs.size());
        assertEquals(1, tabs.stream().filter(f -> !f.isHidden()).count());
    }

    @Test
    public void theTabsLoadAgainAfterAPageOrARefreshFailed() throws Exception {
        Intent intent = new Intent().putExtra("avatar", "").putExtra("name", "李明").putExtra("intro", "")
                .putExtra("uid", 1).putExtra("vip", "2");
        AuthorActivity activity = Robolectric.buildActivity(AuthorActivity.class, intent).setup().get();
        // 李明 has 12 articles: page 2 fails offline, and is loaded at the next scroll to the end.
        RecyclerView articles = list(activity);
        // The first page holds 10 of this author's 12 articles.
        waitFor(() -> articles.getAdapter().getItemCount() == 10);
        server.setOffline(true);
        try {
            // Reaching row 9 while offline makes the page-2 request fail, and the list must stay
            // at 10.
            articles.scrollToPosition(9);
            settle();
        } finally {
            server.setOffline(false);
        }
        // Scrolling away and back to the last row is what asks for page 2 again, bringing the
        // count to 12.
        articles.scrollToPosition(0);
        settle();
        articles.scrollToPosition(9);
        waitFor(() -> articles.getAdapter().getItemCount() == 12);
        // A failed refresh keeps both pages, is reported, and asks for no page again at the end.
        ShadowToast.reset();
        // refreshFails is given the SwipeRefreshLayout that directly wraps the article list.
        refreshFails((SwipeRefreshLayout) articles.getParent());
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
        articles.scrollToPosition(0);
        settle();
        // After the failed refresh, reaching the last row must not fetch another page, so the
        // count stays at 12.
        articles.scrollToPosition(11);
        settle();
        assertEquals(12, articles.getAdapter().getItemCount());

        // A refresh of his (empty) collection or comments that fails stops the spinner.
        TabLayout tab = activity.findViewById(R.id.tab);
        // Indexes 1 and 2 are the collection and comment tabs. This author has none of either, so
        // each shows its empty view before its refresh is made to fail.
        for (int i = 1; i < 3; i++) {
            tab.getTabAt(i).select();
            settle();
            // The tab's fragment is the last one added to the container.
            View shown = activity.getSupportFragmentManager().findFragmentById(R.id.fragment).getView();
            waitFor(() -> shown.findViewById(R.id.rel_nodata).getVisibility() == View.VISIBLE);
            refreshFails(shown.findViewById(R.id.swipeRefreshLayout));
        }
    }

    @Test
    public void theCollectionTabLoadsItsNextPageAtTheEnd() throws Exception {
        // The new user's id becomes the page's uid. Collecting news ids 1 to 11 gives one item
        // past a full page of 10.
        int uid = Integer.parseInt(signIn("13566000050").getId());
        for (int id = 1; id <= 11; id++) {
            Map<String, Integer> collect = new HashMap<>();
            collect.put("id", id);
            RetrofitUtils.getInstance().shoucangNews(Application.getApp().getCJToken(), collect).execute();
        }
        Intent intent = new Intent().putExtra("avatar", "").putExtra("name", "").putExtra("intro", "")
                .putExtra("uid", uid).putExtra("vip", "0");
        AuthorActivity activity = Robolectric.buildActivity(AuthorActivity.class, intent).setup().get();
        ((TabLayout) activity.findViewById(R.id.tab)).getTabAt(1).select();
        settle();
        RecyclerView collections = list(activity, FragmentAuthorCollection.class);
        waitFor(() -> collections.getAdapter().getItemCount() == 10);
        collections.scrollToPosition(9);
        // Scrolling to the tenth row must load the second page, which holds the eleventh
        // collection.
        waitFor(() -> collections.getAdapter().getItemCount() == 11);
    }

    private static RecyclerView list(AuthorActivity activity) {
        // The articles tab's fragment is taken to be the first one the manager lists.
        return activity.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.rv_list);
    }

    private static RecyclerView list(AuthorActivity activity, Class<? extends Fragment> type) {
        // The collection and comment fragments are looked up by tag, the fragment class name.
        return activity.getSupportFragmentManager().findFragmentByTag(type.getName()).getView().findViewById(R.id.rv_list);
    }

    private static String text(AuthorActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
