package com.mivorio.dev266856.app540452;

import android.app.Activity;
import android.content.Intent;

final class ActivityLauncher
{
    /**
     * Starts the activity the intent names, from the given activity.
     */
    static void start( final Activity activity, final Intent intent )
    {
        // Throws ActivityNotFoundException if no activity matches the intent; nothing here catches
        // it.
        activity.startActivity( intent );
    }
}
