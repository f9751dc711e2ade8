/*
 * Decides whether a screen counts as small by reading display metrics, from the window for an
 * Activity or from resources for any other Context.
 */
package com.mivorio.dev266856.app540452;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class ScreenUtils {
    public static boolean isSmallScreen(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        if(context != null) {
            if(context instanceof Activity) {
                ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
            }
            else {
                Resources resources = context.getResources();
                if(resources != null) {
                    dm = resources.getDisplayMetrics();
                }
            }
        }
        boolean result =  context == null || dm == null;
        // A null context never counts as small; otherwise a height of 480 pixels gives true and
        // 800 gives false.
        return !result && dm.heightPixels <= 500;
    }
}
