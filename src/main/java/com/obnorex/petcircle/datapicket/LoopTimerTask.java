/*
 * Fling animation for a LoopView, run repeatedly on a Timer. Each tick moves totalScrollY by a
 * velocity that decays toward zero, and clamps the scroll at the list ends when isLoop is false.
 * It then asks the view's handler to redraw (1000), or to snap (2000) once the velocity is slow
 * enough.
 */
package com.obnorex.petcircle.datapicket;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 滑动效果实现类
 *
 */
final class LoopTimerTask extends TimerTask {
	/**
	 * 当前滑行速度
	 */
	float velocity;
	/**
	 * 初始滑行速度
	 */
	final float initialVelocity;
	final Timer timer;
	final LoopView loopView;
	LoopTimerTask(LoopView loopview, float initialVelocity, Timer timer) {
		this.loopView = loopview;
		this.initialVelocity = initialVelocity;
		this.timer = timer;
		// Sentinel value: run() replaces it with the clamped initial velocity on the first tick.
		this.velocity = 2.147484E9F;
	}

	public final void run() {
		if (this.velocity == 2.147484E9F) {
			if (Math.abs(this.initialVelocity) > 2000.0F) {
				if (this.initialVelocity > 0.0F) {
					this.velocity = 2000.0F;
				} else {
					this.velocity = -2000.0F;
				}
			} else {
				this.velocity = this.initialVelocity;
			}
		}
		if ((Math.abs(this.velocity) >= 0.0F) && (Math.abs(this.velocity) <= 20.0F)) {
			this.timer.cancel();
			this.loopView.handler.sendEmptyMessage(2000);
			return;
		}
		// Moves velocity×10/1000 pixels per tick, for example 20 pixels at the 2000 cap. Velocity
		// then loses 20 per tick, so a 2000 fling stops on the tick after it reaches 20.
		this.loopView.totalScrollY -= (int) ((this.velocity * 10.0F) / 1000.0F);
		if (!this.loopView.isLoop) {
			float itemHeight = this.loopView.lineSpacingMultiplier * this.loopView.textHeight;
			if (this.loopView.totalScrollY <= (int) (-this.loopView.initPosition * itemHeight)) {
				// Hitting an end sets the velocity to 40, which the decay below reduces to 20, so
				// the next tick cancels the timer and snaps.
				this.velocity = 40.0F;
				this.loopView.totalScrollY = ((int) (-this.loopView.initPosition * itemHeight));
			} else if (this.loopView.totalScrollY >= (int) ((this.loopView.arrayList.size() - 1 - this.loopView.initPosition) * itemHeight)) {
				this.loopView.totalScrollY = ((int) ((this.loopView.arrayList.size() - 1 - this.loopView.initPosition) * itemHeight));
				this.velocity = -40.0F;
			}
		}
		if (this.velocity < 0.0F) {
			this.velocity += 20.0F;
		} else {
			this.velocity -= 20.0F;
		}
		this.loopView.handler.sendEmptyMessage(1000);
	}
}
