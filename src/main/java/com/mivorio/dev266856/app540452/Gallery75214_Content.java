/*
 * Hosts the swipeable viewer, whose pages are fragments from PhotoPagerAdapter, and keeps the
 * state those pages share: whether title and caption show, and whether a wallpaper set is waiting
 * for its broadcast. A tap on any page reaches toggleControls, which flips the flag and updates
 * each page that is still alive. A context-menu choice sets the current page's photo as wallpaper
 * through Gallery75214.setWallpaper.
 */
package com.mivorio.dev266856.app540452;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;

/**
 * The photo viewer: one swipeable page per photo, opened at the intent's "index_position".
 */
public final class Gallery75214_Content extends FragmentActivity
{
    /**
     * Starts true, so pages first show their title and caption.
     */
    boolean controlsVisible = true;
    int viewerOption = 0;
    boolean isSettingWallpaper = false;

    private ViewPager pager;
    private PhotoPagerAdapter adapter;
    private ContentWallpaperReceiver wallpaperReceiver;

    @Override
    protected final void onCreate( final Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.content );

        this.adapter = new PhotoPagerAdapter( this, getSupportFragmentManager() );
        this.pager = (ViewPager) findViewById( R.id.pager );
        this.pager.setAdapter( this.adapter );
        // Without the extra, the viewer opens on the first photo.
        this.pager.setCurrentItem( getIntent().getIntExtra( "index_position", 0 ) );

        this.wallpaperReceiver = new ContentWallpaperReceiver( this );
        registerReceiver( this.wallpaperReceiver, new IntentFilter( Intent.ACTION_WALLPAPER_CHANGED ) );
    }

    @Override
    protected final void onDestroy()
    {
        unregisterReceiver( this.wallpaperReceiver );
        super.onDestroy();
    }

    /**
     * Shows or hides the title and caption on every live page; pages made later read the flag.
     */
    final void toggleControls()
    {
        // getCount reads the resource array, so it is read once here.
        final int count = this.adapter.getCount();

        // The flag is flipped before the loop so every page, whether live now or made later, gets
        // the same new value.
        this.controlsVisible = ! this.controlsVisible;

        for ( int position = 0; position < count; position++ )
        {
            final PhotoViewerFragment fragment = (PhotoViewerFragment) this.adapter.getFragmentAt( position );

            // Positions for which the adapter holds no fragment are skipped.
            if ( fragment != null )
            {
                fragment.showControls( this.controlsVisible );
            }
        }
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
        // The menu is opened from the photo view, not from a list, so the page comes from the
        // pager's current item rather than from menu info.
        this.isSettingWallpaper = Gallery75214.setWallpaper( this, this.pager.getCurrentItem() );
        return true;
    }

    final void onWallpaperSet()
    {
        this.isSettingWallpaper = false;
    }
}
