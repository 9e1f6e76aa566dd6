/*
 * Plays out a fling on the wheel as a repeated timer task that lowers the wheel's totalScrollY on
 * each run and slows by a fixed amount until it stops. Each step posts message 1000 to the wheel's
 * handler; once the speed falls to 20 or below, it cancels the wheel's pending task and sends
 * message 2000 instead.
 */
package com.dorvivia.caijing.wheelview;

import java.util.TimerTask;

final class InertiaTimerTask extends TimerTask {
    float currentVelocity;
    final float velocityY;
    final WheelView wheelView;

    InertiaTimerTask(WheelView wheelView, float velocityY) {
        super();
        this.wheelView = wheelView;
        this.velocityY = velocityY;
        // Sentinel: velocity not yet initialized
        this.currentVelocity = Integer.MAX_VALUE;
    }

    @Override
    public final void run() {
        // The first run clamps the fling speed to the range -2000..2000; later runs skip this
        // because the sentinel has been replaced.
        if (this.currentVelocity == Integer.MAX_VALUE) {
            if (Math.abs(this.velocityY) > 2000) {
                if (this.velocityY > 0) {
                    this.currentVelocity = 2000;
                } else {
                    this.currentVelocity = -2000;
                }
            } else {
                this.currentVelocity = this.velocityY;
            }
        }
        if (Math.abs(this.currentVelocity) >= 0.0F && Math.abs(this.currentVelocity) <= 20) {
            this.wheelView.cancelFuture();
            this.wheelView.handler.sendEmptyMessage(2000);
            return;
        }
        // The step in pixels is a hundredth of the speed, cut toward zero: 2000 gives 20, and the
        // next run's 1980 gives 19.
        int i = (int) (this.currentVelocity * 10.0F / 1000.0F);
        this.wheelView.totalScrollY -= i;
        if (!this.wheelView.isLoop) {
            float itemHeightOuter = this.wheelView.itemHeightOuter;
            // Without looping, scrolling stops at the first and last item; hitting either bound
            // pins totalScrollY there and sets a speed of 40, which the step below cuts to 20, so
            // the next run ends the fling.
            if (this.wheelView.totalScrollY <= (int) (-this.wheelView.initPosition * itemHeightOuter)) {
                this.currentVelocity = 40;
                this.wheelView.totalScrollY = (int) (-this.wheelView.initPosition * itemHeightOuter);
            } else if (this.wheelView.totalScrollY >= (int) ((this.wheelView.items.size() - 1 - this.wheelView.initPosition) * itemHeightOuter)) {
                this.wheelView.totalScrollY = (int) ((this.wheelView.items.size() - 1 - this.wheelView.initPosition) * itemHeightOuter);
                this.currentVelocity = -40;
            }
        }
        // Speed moves 20 closer to zero each run, so a 2000 fling moves for 99 runs before
        // stopping.
        if (this.currentVelocity < 0.0F) {
            this.currentVelocity += 20;
        } else {
            this.currentVelocity -= 20;
        }
        this.wheelView.handler.sendEmptyMessage(1000);
    }
}
