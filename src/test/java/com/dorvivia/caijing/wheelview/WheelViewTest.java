/*
 * Checks WheelView scrolling under Robolectric. A helper builds a wheel over generated item
 * strings with a starting position. Touch events or scrollBy calls start its inertia, and settle
 * runs the main looper until the scroll task is done and the offset sits on a whole item. Offsets
 * are read from totalScrollY, in multiples of itemHeightOuter, counted from initPosition. A last
 * test checks that a TimeRange returns its start and end dates.
 */
package com.dorvivia.caijing.wheelview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {

    /**
     * Builds an unmeasured wheel with items "item 0" to "item count-1", setting items and
     * initPosition directly on the view's fields.
     */
    private WheelView wheel(int count, int initPosition) {
        WheelView view = new WheelView(RuntimeEnvironment.getApplication());
        List<String> items = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            items.add("item " + i);
        }
        view.items = items;
        view.initPosition = initPosition;
        return view;
    }

    /** Runs the main looper while the inertia task steps, until it has stopped and the wheel sits on an item. */
    private void settle(WheelView view) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // Loops until the task has finished and totalScrollY is a whole multiple of the item
        // height. For example, with a height of 40, an offset of 120 ends the loop and 130 keeps
        // it going. The 10-second cap turns a wheel that never stops into a test failure, and each
        // pass sleeps so that work off the main thread can advance.
        while (!(view.mFuture.isDone() && view.totalScrollY % (int) view.itemHeightOuter == 0)) {
            assertTrue("wheel did not settle", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A last idle runs whatever the final scroll step posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void swipeUpFlingsForwardAndSettlesOnAnItem() throws Exception {
        WheelView view = wheel(100, 0);
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 300);
        long t = 1000;
        // The finger moves from y 250 to y 100 within 30 ms, which is an upward swipe.
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 150, 250, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 150, 200, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 150, 150, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 150, 100, 0));
        settle(view);

        int item = view.totalScrollY / (int) view.itemHeightOuter;
        // The result must be strictly between 0 and 99, so the wheel moved forward but did not run
        // to the last of the 100 items.
        assertTrue("scrolled to item " + item, item > 0 && item < 99);
        // Drawing at the settled offset checks that rendering after a fling does not throw.
        view.draw(new Canvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void withoutLoopAFlingStopsAtEitherEnd() throws Exception {
        WheelView view = wheel(20, 5);
        // The height is read before any measure or layout, so it is whatever value the view holds
        // after construction.
        int h = (int) view.itemHeightOuter;

        view.scrollBy(-2000);
        settle(view);
        // From item 5 of 20, the wheel can move at most 14 items forward (to item 19) and 5 items
        // back (to item 0). So the negative scroll ends at 14 * h and the positive one at -5 * h.
        assertEquals(14 * h, view.totalScrollY);

        view.scrollBy(2000);
        settle(view);
        assertEquals(-5 * h, view.totalScrollY);
    }

    @Test
    public void timeRangeKeepsStartAndEndToTheSecond() {
        TimeRange range = new TimeRange();
        Date start = new Date(1700000000000L);
        // The end date is 3,600,000 ms, or one hour, after the start.
        Date end = new Date(1700003600000L);
        range.setStart_time(start);
        range.setEnd_time(end);
        assertEquals(start, range.getStart_time());
        assertEquals(end, range.getEnd_time());
    }
}
