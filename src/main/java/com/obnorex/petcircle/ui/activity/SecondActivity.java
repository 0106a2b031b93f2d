/*
 * Shows the activity_main layout with swipe-back dragging enabled from the left edge of the
 * screen.
 */
package com.obnorex.petcircle.ui.activity;

import com.obnorex.petcircle.R;
import com.obnorex.petcircle.base.BaseActivity;
import com.obnorex.petcircle.base.SwipeBackLayout;

public class SecondActivity extends BaseActivity {

    @Override
    public int getLayoutResource() {
        return R.layout.activity_main;
    }

    @Override
    public void onInitView() {
        setDragEdge(SwipeBackLayout.DragEdge.LEFT);

    }
}
