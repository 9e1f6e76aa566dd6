/*
 * Checks, against the server's own clock, that the application singleton holds a token that is
 * also held in RetrofitUtils.token, along with an expiry. It also checks that a stored expiry
 * decides whether getNowServerTime keeps the token or replaces it. Both tests read the server time
 * first, so every expiry bound is relative to that reading.
 */
package com.dorvivia.caijing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dorvivia.caijing.utils.RetrofitUtils;

import org.junit.Test;

/**
 * App start: Application asks the server for its time and keeps or renews the app token.
 */
public class ApplicationTest extends AppTestBase {

    @Test
    public void startFetchesAndStoresToken() throws Exception {
        Application app = Application.getApp();
        int now = RetrofitUtils.getInstance().getServerTime().execute().body();

        String token = app.getCJToken();
        assertEquals(token, RetrofitUtils.token);
        // The expiry must fall after the server time read above and no more than 7200 seconds past
        // it.
        assertTrue(app.getCJExpires() > now && app.getCJExpires() <= now + 7200);
    }

    @Test
    public void unexpiredTokenIsKeptAndExpiredOneRenewed() throws Exception {
        Application app = Application.getApp();
        int now = RetrofitUtils.getInstance().getServerTime().execute().body();

        // An expiry one hour past the server time must survive getNowServerTime, so the stored
        // token is kept.
        store(app, "kept-token", now + 3600);
        app.getNowServerTime();
        settle();
        assertEquals("kept-token", app.getCJToken());

        // With now - 1 the token expired one second before the reading. getNowServerTime must then
        // replace it with a non-empty token that expires after now.
        store(app, "old-token", now - 1);
        app.getNowServerTime();
        waitFor(() -> !app.getCJToken().equals("old-token"));
        assertNotEquals("", app.getCJToken());
        assertTrue(app.getCJExpires() > now);
    }

    /**
     * Writes to the CJTOKEN preference file under the TOKEN and expires keys. commit is
     * synchronous, so the values are stored before the test goes on.
     */
    private static void store(Application app, String token, int expires) {
        app.getSharedPreferences("CJTOKEN", Context.MODE_PRIVATE).edit()
                .putString("TOKEN", token).putInt("expires", expires).commit();
    }
}
