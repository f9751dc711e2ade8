/*
 * Shows the photo grid, with cells sized by screen, and lets a long press set the chosen photo as
 * wallpaper. The grid's adapter and click listener are given the activity itself. The context
 * menu's single item calls setWallpaper, and its result is stored in isSettingWallpaper until
 * onWallpaperSet clears it. A receiver for ACTION_WALLPAPER_CHANGED holds the activity and is
 * registered for exactly the activity's lifetime. setWallpaper is static so the viewer screen can
 * reuse it with its own page index.
 */
package com.mivorio.dev266856.app540452;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.io.IOException;
import java.io.InputStream;

/**
 * The launcher screen: a grid of thumbnails. A tap opens the photo, a long press offers to set it
 * as wallpaper.
 */
public final class Gallery75214 extends Activity
{
    /**
     * Side of a grid cell, in pixels.
     */
    int thumbnailSize;
    /**
     * True from a successful setWallpaper until onWallpaperSet; a failed set stores false.
     */
    boolean isSettingWallpaper = false;

    private GalleryWallpaperReceiver wallpaperReceiver;

    @Override
    protected final void onCreate( final Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.gallery );

        // Cells are 80 pixels on a small screen and 120 otherwise.
        this.thumbnailSize = ScreenUtils.isSmallScreen( this ) ? 80 : 120;

        final GridView grid = (GridView) findViewById( R.id.grid );

        grid.setColumnWidth( this.thumbnailSize );
        grid.setAdapter( new ThumbnailAdapter( this, this ) );
        grid.setOnItemClickListener( new GalleryItemClickListener( this ) );
        // Registering the grid makes a long press on a cell open the context menu and fill
        // AdapterContextMenuInfo with that cell's position.
        registerForContextMenu( grid );

        this.wallpaperReceiver = new GalleryWallpaperReceiver( this );
        registerReceiver( this.wallpaperReceiver, new IntentFilter( Intent.ACTION_WALLPAPER_CHANGED ) );
    }

    @Override
    protected final void onDestroy()
    {
        // Pairs with the registration in onCreate; the receiver holds the activity, so it must not
        // outlive it.
        unregisterReceiver( this.wallpaperReceiver );
        super.onDestroy();
    }

    @Override
    public final void onCreateContextMenu( final ContextMenu menu, final View v, final ContextMenu.ContextMenuInfo menuInfo )
    {
        super.onCreateContextMenu( menu, v, menuInfo );
        menu.add( R.string.set_as_wallpaper );
    }

    @Override
    public final boolean onContextItemSelected( final MenuItem item )
    {
        final AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

        // The menu built above has one item, so the item is not checked; info.position is the
        // long-pressed cell.
        this.isSettingWallpaper = setWallpaper( this, info.position );
        return true;
    }

    /**
     * Sets the photo at position of Gallery75214_photo_files as wallpaper. Returns whether the set
     * went through, so the screen waits for the system's ACTION_WALLPAPER_CHANGED.
     */
    static boolean setWallpaper( final Activity activity, final int position )
    {
        final String[] photoFileNames = activity.getResources().getStringArray( R.array.Gallery75214_photo_files );
        boolean result = false;

        try
        {
            // The photo is read from one asset folder by the file name at the same position in the
            // resource array; for example, position 2 opens the third listed name.
            final InputStream inputStream =
                activity.getAssets().open( "Gallery75214/gallery_540452_266856_75214/" + photoFileNames[position] );

            try
            {
                WallpaperManager.getInstance( activity ).setStream( inputStream );
                result = true;
            }
            finally
            {
                inputStream.close();
            }
        }
        catch ( final IOException e )
        {
            // A failure in either the asset open or setStream ends here, leaving result false.
            Log.w( "Gallery75214", "Setting the wallpaper failed: " + e );
        }
        return result;
    }

    final void onWallpaperSet()
    {
        this.isSettingWallpaper = false;
    }
}
