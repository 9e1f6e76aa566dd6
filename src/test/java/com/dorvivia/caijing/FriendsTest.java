/*
 * Tests the follows and fans screens against the stub server, each test with fresh accounts.
 * followTwo makes the follow relations. friends opens MyFriendsActivity with a bundle of counts
 * and a tag, and the tag picks the opening page. follows reads the signed-in user's follow list
 * back from the server, so each tap in the UI is checked against what the server now holds. Row
 * icons are compared by resource id through Robolectric shadows, and each asynchronous load is
 * awaited with waitFor before it is asserted.
 */
package com.dorvivia.caijing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.dorvivia.caijing.fragment.FragmentNotice;
import com.dorvivia.caijing.info.FunsBean;
import com.dorvivia.caijing.userinfo.myLicksActivity;
import com.dorvivia.caijing.utils.RetrofitUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Follows and fans (MyFriendsActivity) and the follows list (myLicksActivity): a run signs in a
 * new user who follows two new users, or shows the empty lists of no user.
 */
public class FriendsTest extends AppTestBase {

    /**
     * Signs in two new users and keeps their ids, then signs in a third user, who makes the follow
     * calls. For example, "1356600001" gives "13566000011" and "13566000012", followed by
     * "13566000010". Each test passes its own prefix, so the accounts and their follow lists do
     * not carry over between tests.
     */
    private void followTwo(String phone) throws Exception {
        String first = signIn(phone + "1").getId();
        String second = signIn(phone + "2").getId();
        signIn(phone + "0");
        for (String gid : new String[]{first, second}) {
            Map<String, Integer> map = new HashMap<>();
            // The server takes gid as a number, so the id is parsed here; an id that is not an int
            // would throw NumberFormatException.
            map.put("gid", Integer.valueOf(gid));
            // Runs synchronously on the test thread and ignores the response, so a refused follow
            // only shows up later as a wrong count.
            RetrofitUtils.getInstance().guanzhu(Application.getApp().getCJToken(), map).execute();
        }
    }

    /**
     * The counts 2 and 0 feed the tab titles checked in the test, and the tag picks the first
     * page: "notice" opens page 0 and "fans" opens page 1. setup() takes the activity through
     * create, start and resume.
     */
    private static MyFriendsActivity friends(String tag) {
        Bundle bundle = new Bundle();
        bundle.putInt("notice", 2);
        bundle.putInt("fans", 0);
        bundle.putString("tag", tag);
        Intent intent = new Intent(Application.getApp(), MyFriendsActivity.class).putExtra("bundle", bundle);
        return Robolectric.buildActivity(MyFriendsActivity.class, intent).setup().get();
    }

    /**
     * The size of this list is the server's follow count for the saved user. A failed call gives a
     * null body and throws here.
     */
    private static List<FunsBean> follows() throws Exception {
        Map<String, String> map = new HashMap<>();
        map.put("gid", Application.getApp().getSavedUserId());
        return RetrofitUtils.getInstance().getMyFuns(Application.getApp().getCJToken(), map).execute().body().getValue();
    }

    /**
     * getCreatedFromResId returns the drawable resource that the first row's follow icon was
     * loaded from, so it can be compared with R.drawable constants.
     */
    private static int shownIcon(RecyclerView rows) {
        ImageView icon = rows.getChildAt(0).findViewById(R.id.img_guanzhu);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void twoTabsOpenOnTheTagAndTheFollowButtonToggles() throws Exception {
        followTwo("1356600001");
        assertEquals(1, ((ViewPager) friends("fans").findViewById(R.id.viewpager)).getCurrentItem());

        MyFriendsActivity activity = friends("notice");
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
        TabLayout tab = activity.findViewById(R.id.tab);
        assertEquals("关注 2", tab.getTabAt(0).getText().toString());
        assertEquals("粉丝 0", tab.getTabAt(1).getText().toString());

        // The first fragment of the manager is taken as the follows page shown on page 0.
        FragmentNotice notice = (FragmentNotice) activity.getSupportFragmentManager().getFragments().get(0);
        RecyclerView rows = notice.getView().findViewById(R.id.rv_list);
        waitFor(() -> rows.getChildCount() == 2);
        // The first tap unfollows, so the icon changes and the server count drops from 2 to 1. The
        // second tap follows again, which gives back the followed icon and a count of 2.
        rows.getChildAt(0).findViewById(R.id.img_guanzhu).performClick();
        waitFor(() -> shownIcon(rows) == R.drawable.ic_guanzhu);
        assertEquals(1, follows().size());
        rows.getChildAt(0).findViewById(R.id.img_guanzhu).performClick();
        waitFor(() -> shownIcon(rows) == R.drawable.ic_yiguanzhu);
        assertEquals(2, follows().size());
    }

    @Test
    public void myFollowsReloadWhenAFollowIsDropped() throws Exception {
        followTwo("1356600002");
        myLicksActivity activity = Robolectric.buildActivity(myLicksActivity.class).setup().get();
        RecyclerView rows = activity.findViewById(R.id.rv_list);
        waitFor(() -> rows.getChildCount() == 2);
        // A failed refresh comes first, so the reload after the unfollow is checked on a list
        // whose last refresh did not succeed.
        refreshFails(activity.findViewById(R.id.swipeRefreshLayout));
        // The row's button unfollows and sends "refresh_licks_data", which reloads the list.
        rows.getChildAt(0).findViewById(R.id.img_guanzhu).performClick();
        // The reload is awaited on the adapter's count, which must match the server's single
        // remaining follow.
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals(1, follows().size());
    }

    @Test
    public void aRefreshOfFollowsOrFansThatFailsStopsTheSpinner() {
        // No user is signed in here, so both lists come back empty and show their no-data view.
        MyFriendsActivity activity = friends("notice");
        List<Fragment> lists = activity.getSupportFragmentManager().getFragments();
        // Both tabs' first pages are answered before the server goes offline for one tab's refresh.
        for (Fragment list : lists) {
            waitFor(() -> list.getView().findViewById(R.id.rel_nodata).getVisibility() == View.VISIBLE);
        }
        for (Fragment list : lists) {
            // Cleared for each tab so that the toast asserted is the one from this tab's refresh
            // and not left over from the previous tab.
            ShadowToast.reset();
            refreshFails(list.getView().findViewById(R.id.swipeRefreshLayout));
            assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
        }
    }
}
