/*
 * Receives the messages that the timer tasks send and runs the matching LoopView action on this
 * Handler's looper thread: 1000 redraws, 2000 snaps and 3000 reports the selection.
 */
package com.obnorex.petcircle.datapicket;

import android.os.Handler;
import android.os.Message;

/**
 * 消息处理类
 *
 */
final class MessageHandler extends Handler {
	final LoopView loopView;

	MessageHandler(LoopView loopview) {
		this.loopView = loopview;
	}

	public final void handleMessage(Message msg) {
		if (msg.what == 1000) {
			loopView.invalidate();
		}
		if (msg.what == 2000) {
			LoopView.snapToNearestItem(loopView);
		} else if (msg.what == 3000) {
			this.loopView.notifyItemSelected();
		}
		super.handleMessage(msg);
	}
}
