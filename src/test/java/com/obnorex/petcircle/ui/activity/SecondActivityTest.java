/*
 * Checks that SecondActivity closes on a rightward swipe starting at x=5 but not on one starting
 * at x=100. It does this by dispatching synthetic touch events to the window's decor view.
 */
package com.obnorex.petcircle.ui.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A swipe from the left edge closes the screen; one starting inside it does not. */
@RunWith(RobolectricTestRunner.class)
public class SecondActivityTest {

    private static void swipe(View v, float fromX, float toX) {
        // All events share down time t and y=200. The moves are stamped t+10 and the up is stamped
        // t+20.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 200, 0));
        // Moves come every 20 px strictly below toX. From 100 to 300 that is 120 to 280, nine
        // moves, and from 5 to 300 it is 25 to 285, fourteen moves.
        for (float x = fromX + 20; x < toX; x += 20) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, 200, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 200, 0));
    }

    @Test
    public void aSwipeFromTheLeftEdgeCloses() {
        // visible() attaches the window, so the decor view is laid out and receives the dispatched
        // touches.
        SecondActivity a = Robolectric.buildActivity(SecondActivity.class).setup().visible().get();
        View root = a.getWindow().getDecorView();
        swipe(root, 100, 300);
        assertFalse(a.isFinishing());
        swipe(root, 5, 300);
        assertTrue(a.isFinishing());
    }
}
