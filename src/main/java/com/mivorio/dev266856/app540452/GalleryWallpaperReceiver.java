/*
 * Broadcast receiver tied to one Gallery75214 screen; it reacts only while that screen has flagged
 * a wallpaper change in progress.
 */
package com.mivorio.dev266856.app540452;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

final class GalleryWallpaperReceiver extends BroadcastReceiver
{
    final Gallery75214 gallery;
    
    GalleryWallpaperReceiver( final Gallery75214 gallery )
    {
        super();
        this.gallery = gallery;
    }
    
    @Override
    public final void onReceive( final Context context, final Intent intent )
    {
        // Broadcasts that arrive while the flag is false are ignored. When it is true, a long
        // success toast is shown before onWallpaperSet runs.
        if ( gallery.isSettingWallpaper )
        {
            Toast.makeText( context,
                            R.string.wallpaper_set_successfully,
                            Toast.LENGTH_LONG ).show();
            gallery.onWallpaperSet();
        }
    }
}
