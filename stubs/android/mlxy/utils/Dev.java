// Stand-in for the mlxy utils library's Dev, written from this app's callers.
package mlxy.utils;

import android.content.Context;

public class Dev {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
