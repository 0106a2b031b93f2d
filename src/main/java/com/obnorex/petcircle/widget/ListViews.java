/*
 * A plain ListView subclass with only the two standard constructors and no added behaviour.
 */
package com.obnorex.petcircle.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ListViews extends ListView {

    public ListViews(Context context) {
        super(context);
    }

    public ListViews(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
