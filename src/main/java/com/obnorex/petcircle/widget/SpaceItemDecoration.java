/*
 * Adds a gap under every item of 1 dp, rounded to pixels.
 */
package com.obnorex.petcircle.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView条目之间的间隔(1dp)
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public SpaceItemDecoration(Context context) {
        // Rounds the density: at 1.5 it gives (int)2.0 = 2 px, and at 2.75 it gives 3 px.
        space = (int) (context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;
    }
}
