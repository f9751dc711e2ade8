/*
 * Broadcast receiver tied to one Gallery75214_Content screen; it reacts only while that screen has
 * flagged a wallpaper change in progress.
 */
package com.mivorio.dev266856.app540452;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

final class ContentWallpaperReceiver extends BroadcastReceiver
{
    final Gallery75214_Content content;
    
    ContentWallpaperReceiver( final Gallery75214_Content content )
    {
        super();
        this.content = content;
    }
    
    @Override
    public final void onReceive( final Context context, final Intent intent )
    {
        // Broadcasts that arrive while the flag is false are ignored. When it is true, a long
        // success toast is shown before onWallpaperSet runs.
        if ( content.isSettingWallpaper )
        {
            Toast.makeText( context,
                            R.string.wallpaper_set_successfully,
                            Toast.LENGTH_LONG ).show();
            content.onWallpaperSet();
        }
    }
}
