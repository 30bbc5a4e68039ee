/*
 * Converts dp to pixels. Adding 0.5 before truncating rounds the result, so 10dp at density 2.75
 * gives 28px.
 */
package com.calvalio.base.utils;

import android.content.Context;

public class DensityUtil {

    /** dp to whole pixels at the screen's density, rounded. */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
