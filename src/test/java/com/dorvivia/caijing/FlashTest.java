/*
 * Opens the flash tab of MainActivity and checks its list against the seeded flash items: the day
 * header, paging with a failed page retried, and the popup a row opens. It also covers sharing,
 * saving an image behind the storage permission, TimeUtils conversion in both directions, and the
 * request KuaixunInfoActivity makes for its id. openFlashTab stores the activity and fragment in
 * fields that openPopup and later asserts rely on, so it runs first in each list test.
 */
package com.dorvivia.caijing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorvivia.caijing.kuaixun.KuaixunInfoActivity;
import com.dorvivia.caijing.utils.TimeUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Calendar;

/**
 * The Flash tab and the flash detail screen against the 23 seeded flash items (10 a page, newest
 * first: "沪指开盘小幅上涨" at 2026-11-30 20:11).
 */
public class FlashTest extends AppTestBase {

    private MainActivity activity;
    private LightningFragment flash;

    private RecyclerView openFlashTab() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.tab_lightning).performClick();
        // The fragment is read only once the main content container holds a LightningFragment.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof LightningFragment);
        flash = (LightningFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_content);
        RecyclerView list = flash.swipeList.getRecyclerView();
        // The first page has 10 items, and at least one row must be laid out before rows can be
        // clicked.
        waitFor(() -> list.getAdapter().getItemCount() == 10 && list.getChildCount() > 0);
        return list;
    }

    private View openPopup(View row) {
        row.performClick();
        // The popup is the latest one recorded on the application. Waiting for a measured width
        // ensures its views are laid out before lookups.
        PopupWindow popup = shadowOf(Application.getApp()).getLatestPopupWindow();
        waitFor(() -> popup.isShowing() && popup.getContentView().getWidth() > 0);
        return popup.getContentView();
    }

    @Test
    public void itemsAreListedUnderTheirDayLoadMoreAppendsAndATapShowsTheItem() {
        RecyclerView list = openFlashTab();
        assertEquals("2026-11-30", flash.tvTopTime.getText().toString());
        assertEquals("沪指开盘小幅上涨", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        // A page lost to the network is asked for again by the next scroll.
        server.setOffline(true);
        try {
            // The offline scroll to the end fails page 2. Scrolling up a little and back down asks
            // for it again and brings the list to 20.
            list.scrollBy(0, 5000);
            settle();
        } finally {
            server.setOffline(false);
        }
        list.scrollBy(0, -100);
        list.scrollBy(0, 5000);
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        // The header follows the day of the first row on screen.
        list.scrollBy(0, 5000);
        LinearLayoutManager rows = (LinearLayoutManager) list.getLayoutManager();
        String firstShown = ((TextView) rows.findViewByPosition(rows.findFirstVisibleItemPosition()).findViewById(R.id.tv_time)).getText().toString();
        // Times are fixed-width text, so compareTo orders them. The header must equal the first 10
        // characters of that row's time, its day part.
        assertTrue(firstShown.compareTo("2026-11-29 10:12:00") <= 0);
        assertEquals(firstShown.substring(0, 10), flash.tvTopTime.getText().toString());

        list.scrollToPosition(0);
        waitFor(() -> rows.findFirstVisibleItemPosition() == 0);
        // Row 1 opens a popup with that item's title and its full time, including seconds.
        View popup = openPopup(rows.findViewByPosition(1));
        assertEquals("美元指数短线走低", ((TextView) popup.findViewById(R.id.tv_content_title)).getText().toString());
        assertEquals("2026-11-30 18:22:00", ((TextView) popup.findViewById(R.id.tv_time)).getText().toString());
    }

    @Test
    public void sharingGoesToTheShareServiceAndSavingWaitsForStoragePermission() {
        View popup = openPopup(openFlashTab().getChildAt(0));
        // All three share targets are tapped, but only the latest toast is checked.
        popup.findViewById(R.id.img_share_wechat).performClick();
        popup.findViewById(R.id.img_share_wechatmoment).performClick();
        popup.findViewById(R.id.img_share_weibo).performClick();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        popup.findViewById(R.id.img_save).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        // A denied result must show the failure toast and send no media-scan broadcast, so nothing
        // was saved.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("权限获取失败", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(Application.getApp()).getBroadcastIntents().isEmpty());

        // With the permission granted the save goes ahead. It writes a file named flash.fileName
        // and announces it with a scan broadcast whose uri path is that file.
        shadowOf(Application.getApp()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        popup.findViewById(R.id.img_save).performClick();
        Intent scan = shadowOf(Application.getApp()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        File saved = new File(scan.getData().getPath());
        assertEquals(flash.fileName, saved.getName());
        assertTrue(saved.length() > 0);
    }

    @Test
    public void timesAreShownInTheTwentyFourHourClock() {
        Calendar at = Calendar.getInstance();
        // clear zeroes every field, including seconds and milliseconds, so the values compare
        // exactly. getStrTime takes seconds, hence the division by 1000, while getTime returns
        // milliseconds.
        at.clear();
        at.set(2026, Calendar.NOVEMBER, 30, 20, 11);
        assertEquals("2026-11-30 20:11", TimeUtils.getStrTime(String.valueOf(at.getTimeInMillis() / 1000)));
        // Hour 12 checks that noon parses as 12 in the 24-hour format and not as midnight.
        at.set(Calendar.HOUR_OF_DAY, 12);
        assertEquals(String.valueOf(at.getTimeInMillis()), TimeUtils.getTime("2026年11月30日 12:11"));
    }

    @Test
    public void theDetailScreenFetchesTheItemNamedByItsId() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The check reads what the screen prints, so System.out is captured and restored in
        // finally even if waiting fails.
        System.setOut(new PrintStream(printed, true));
        try {
            Intent intent = new Intent(Application.getApp(), KuaixunInfoActivity.class).putExtra("id", "3");
            Robolectric.buildActivity(KuaixunInfoActivity.class, intent).setup();
            waitFor(() -> printed.toString().contains("KuaixunBean"));
        } finally {
            System.setOut(out);
        }
        // The printed response must name the flash/info/ path with id 3 under the caijing.api base
        // url.
        assertTrue(printed.toString().contains("code=200, message=OK, url=" + System.getProperty("caijing.api") + "flash/info/3}"));
    }
}
