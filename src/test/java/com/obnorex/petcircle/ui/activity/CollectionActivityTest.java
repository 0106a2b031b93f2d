/*
 * Builds the favourites screen, checks that its list has one header, and reads each row's
 * highlight by asking the adapter for a fresh view at a position and taking that view's
 * ColorDrawable background. The colours are compared before and after a simulated tap.
 */
package com.obnorex.petcircle.ui.activity;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.ColorDrawable;
import android.widget.ListView;

import com.obnorex.petcircle.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The favourites list under its header; the first row starts highlighted, a tapped row takes over. */
@RunWith(RobolectricTestRunner.class)
public class CollectionActivityTest {

    private static int colour(ListView list, int position) {
        return ((ColorDrawable) list.getAdapter().getView(position, null, list).getBackground()).getColor();
    }

    @Test
    public void aTappedRowIsHighlighted() {
        CollectionActivity a = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        ListView list = (ListView) a.findViewById(R.id.listview);
        assertEquals(1, list.getHeaderViewsCount());
        // With a header present, ListView returns a wrapping adapter, so the count of 5 and the
        // positions used here include the header. Position 1 is the first row and position 3 is
        // the third.
        assertEquals(5, list.getAdapter().getCount());
        int chosen = a.getResources().getColor(R.color.gray);
        int plain = a.getResources().getColor(R.color.white);
        assertEquals(chosen, colour(list, 1));

        list.performItemClick(null, 3, 3);
        assertEquals(plain, colour(list, 1));
        assertEquals(chosen, colour(list, 3));
    }
}
