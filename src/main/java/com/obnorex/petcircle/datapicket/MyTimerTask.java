/*
 * Timer task that scrolls a LoopView by 10 pixels per tick until the offset to targetItem is used
 * up. The offset is measured once, in item heights. The task then asks the handler to snap (2000).
 */
package com.obnorex.petcircle.datapicket;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 滑动效果实现类  自动回归到中间
 *
 */
final class MyTimerTask extends TimerTask {
	final LoopView loopView;
	final int targetItem;
	{
		// Sentinel set before the constructor body runs; the first run() replaces it with the real
		// distance.
		this.distance = 2.147484E9F;
		this.speed = 0.0F;
	}

	final Timer timer;
	float distance;
	float speed;
	
	MyTimerTask(LoopView loopview, int itemIndex, Timer timer) {
		this.loopView = loopview;
		this.targetItem = itemIndex;
		this.timer = timer;
	}

	public final void run() {
		if (this.distance == 2.147484E9F) {
			this.distance = ((this.targetItem - LoopView.getSelectItem(this.loopView)) * this.loopView.lineSpacingMultiplier * this.loopView.textHeight);
			if (this.targetItem > LoopView.getSelectItem(this.loopView)) {
				this.speed = -1000.0F;
			} else {
				this.speed = 1000.0F;
			}
		}
		int step;
		if (Math.abs(this.distance) < 1.0F) {
			this.timer.cancel();
			this.loopView.handler.sendEmptyMessage(2000);
			return;
		}
		step = (int) ((this.speed * 10.0F) / 1000.0F);
		if (Math.abs(this.distance) < Math.abs(step)) {
			// The last step covers only the remainder. With a distance of 5.7, step becomes -5 and
			// leaves 0.7, which is below 1, so the next tick stops.
			step = (int) -this.distance;
		}
		this.loopView.totalScrollY -= step;

		this.distance += step;
		this.loopView.handler.sendEmptyMessage(1000);
	}
}
