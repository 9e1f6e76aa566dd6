package com.dorvivia.caijing;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;

import com.dorvivia.caijing.info.RequestDataBean;
import com.dorvivia.caijing.info.UserInfo;
import com.dorvivia.caijing.stub.ApiServer;
import com.dorvivia.caijing.utils.RetrofitUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Runs a test against the stub API server, started once on the port of the caijing.api setting.
 * Before each test it waits until the app has fetched its token, as it does on every start.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static ApiServer server;

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            server = ApiServer.start(URI.create(System.getProperty("caijing.api")).getPort());
        }
    }

    @Before
    public void waitForToken() {
        waitFor(() -> !Application.getApp().getCJToken().isEmpty());
    }

    /** Lets ButterKnife's click debouncing, which is shared by all tests, turn clicks back on. */
    @After
    public void idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, letting the network threads answer. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met in 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Lets pending requests answer for a short while, for checks that something did not happen. */
    protected static void settle() {
        long end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Pulls the list down to refresh: the spinner shows and the screen's refresh listener runs, as
     * SwipeRefreshLayout does when its animation ends (an end Robolectric does not report to it).
     * Then waits for the spinner to stop.
     */
    protected static void pullToRefresh(SwipeRefreshLayout swipe) {
        swipe.setRefreshing(true);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        waitFor(() -> !swipe.isRefreshing());
    }

    /** Pulls to refresh while the server is offline: the request is lost, and the spinner must stop. */
    protected static void refreshFails(SwipeRefreshLayout swipe) {
        server.setOffline(true);
        try {
            pullToRefresh(swipe);
        } finally {
            server.setOffline(false);
        }
    }

    /** Signs the app's session in with an SMS code, as the phone login does, and saves the user. */
    protected static UserInfo signIn(String phone) throws Exception {
        String token = Application.getApp().getCJToken();
        RetrofitUtils.getInstance().getPhoneCode(token, phone, "reg").execute();
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("code", server.lastCode(phone));
        map.put("flag", "2");
        RequestDataBean<UserInfo> body = RetrofitUtils.getInstance().login(token, map).execute().body();
        Application.getApp().saveUser(Application.getApp(), body.getValue());
        return body.getValue();
    }
}
