/*
 * Draws up to seven rows centred on the selected item. Only flings move it: onFling starts an
 * inertia task on a single background executor. The handler then redraws on the main thread and,
 * when told to, snaps totalScrollY to a whole number of rows. onDraw turns totalScrollY into a row
 * step and a pixel offset from initPosition.
 */
package com.dorvivia.caijing.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * A wheel of text rows. A fling runs InertiaTimerTask, which moves totalScrollY and posts 1000 (redraw) on each
 * step and 2000 (settle on the nearest item) when it stops.
 */
public class WheelView extends View {
    /**
     * Rows are drawn for i from -3 to 3 around the centre.
     */
    private static final int VISIBLE_ITEMS = 7;

    List<String> items = new ArrayList<>();
    boolean isLoop;
    int initPosition;
    /**
     * Pixels scrolled from initPosition; a multiple of itemHeightOuter means a row sits exactly in
     * the centre.
     */
    int totalScrollY;
    float itemHeightOuter;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * One thread, so at most one inertia task runs at a time once scrollBy cancels the old one.
     */
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    ScheduledFuture<?> mFuture;
    private final GestureDetector gestureDetector;

    /**
     * Bound to the main looper because the inertia task runs on the executor thread and invalidate
     * must run on the UI thread.
     */
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2000) {
                // With itemHeightOuter 84 and totalScrollY 130, 130 / 84 rounds to 2, giving 168,
                // which is two whole rows.
                totalScrollY = Math.round(totalScrollY / itemHeightOuter) * (int) itemHeightOuter;
            }
            invalidate();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
        // Twice the text size, cut to whole pixels, so the snap in the handler multiplies by the
        // exact row height.
        itemHeightOuter = (int) (paint.getTextSize() * 2);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true claims the gesture, so the detector receives the rest of it and
                // can report the fling.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                scrollBy(velocityY);
                return true;
            }
        });
    }

    /** Starts the inertia of a fling; velocityY in pixels per second, upward negative. */
    public void scrollBy(float velocityY) {
        cancelFuture();
        // Runs at once and then every 10 ms after each step ends, until the task stops or is
        // cancelled.
        mFuture = executor.scheduleWithFixedDelay(new InertiaTimerTask(this, velocityY), 0, 10, TimeUnit.MILLISECONDS);
    }

    public void cancelFuture() {
        if (mFuture != null && !mFuture.isCancelled()) {
            mFuture.cancel(true);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (items.isEmpty()) {
            return;
        }
        // With totalScrollY 130 and row height 84, steps is 1 and offset 46, so rows from
        // initPosition + 1 are drawn 46 px above their resting places.
        int steps = (int) (totalScrollY / itemHeightOuter);
        float offset = totalScrollY - steps * itemHeightOuter;
        float centerY = getHeight() / 2f;
        for (int i = -VISIBLE_ITEMS / 2; i <= VISIBLE_ITEMS / 2; i++) {
            int position = initPosition + steps + i;
            if (isLoop) {
                // floorMod wraps negative positions too: with 10 items, -1 becomes 9.
                position = Math.floorMod(position, items.size());
            } else if (position < 0 || position >= items.size()) {
                continue;
            }
            // Subtracting half of ascent plus descent centres the glyphs vertically on the row's y
            // instead of using the baseline.
            float y = centerY + i * itemHeightOuter - offset - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(items.get(position), getWidth() / 2f, y, paint);
        }
    }
}
