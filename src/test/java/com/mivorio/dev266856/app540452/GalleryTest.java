/*
 * Robolectric tests that drive the gallery through its screens. They cover launch, thumbnail
 * loading and cell recycling, opening the viewer on a tapped photo, and setting a wallpaper with
 * its confirming broadcast. Background loads are waited for by idling the main looper, and
 * broadcasts, dialogs and toasts are checked through Robolectric shadows.
 */
package com.mivorio.dev266856.app540452;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith( RobolectricTestRunner.class )
public class GalleryTest
{
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * setup runs the activity through create, start and resume, so the grid is laid out and its
     * cells exist.
     */
    private Gallery75214 startGallery()
    {
        return Robolectric.buildActivity( Gallery75214.class ).setup().get();
    }

    /**
     * Runs the main looper until the view has a bitmap, so background loads are awaited without a
     * fixed sleep.
     */
    private static Bitmap awaitBitmap( final ImageView view )
    {
        // After ten seconds with no drawable the loop stops, and the getBitmap call below throws
        // on null, failing the test.
        final long deadline = System.currentTimeMillis() + 10000;

        while ( view.getDrawable() == null && System.currentTimeMillis() < deadline )
        {
            Thread.yield();
            // Idling runs the posted main-thread work, which is where background loads hand over
            // their result.
            shadowOf( Looper.getMainLooper() ).idle();
        }
        return ( (BitmapDrawable) view.getDrawable() ).getBitmap();
    }

    private static ImageView thumbnailOf( final View cell )
    {
        return (ImageView) cell.findViewById( R.id.thumbnail );
    }

    @Test
    public void launcherIntentOpensGridWithOneCellPerIndexFile() throws Exception
    {
        final Intent launch = this.app.getPackageManager().getLaunchIntentForPackage( this.app.getPackageName() );
        // The activity class is taken from the manifest's launcher intent, so the test checks what
        // the launcher actually starts.
        final Activity activity = Robolectric.buildActivity(
            Class.forName( launch.getComponent().getClassName() ).asSubclass( Activity.class ), launch ).setup().get();
        final GridView grid = (GridView) activity.findViewById( R.id.grid );
        final int files = this.app.getResources().getStringArray( R.array.Gallery75214_photo_index_files ).length;

        assertEquals( 4, files );
        // Every index file has a laid-out cell, so the grid shows all four at once.
        assertEquals( files, grid.getChildCount() );
    }

    @Test
    public void thumbnailsLoadIntoSquareCells()
    {
        final Gallery75214 gallery = startGallery();
        final GridView grid = (GridView) gallery.findViewById( R.id.grid );
        final Bitmap first = awaitBitmap( thumbnailOf( grid.getChildAt( 0 ) ) );
        final Bitmap second = awaitBitmap( thumbnailOf( grid.getChildAt( 1 ) ) );

        // These are the decoded sizes of the first two assets; the cell stays square whatever the
        // bitmap's shape, as its layout params show.
        assertEquals( 80, first.getWidth() );
        assertEquals( 60, first.getHeight() );
        assertEquals( 96, second.getWidth() );
        assertEquals( gallery.thumbnailSize, thumbnailOf( grid.getChildAt( 0 ) ).getLayoutParams().width );
        assertEquals( gallery.thumbnailSize, thumbnailOf( grid.getChildAt( 0 ) ).getLayoutParams().height );
        // Now cached: a new cell gets its image at once.
        final View cell = grid.getAdapter().getView( 1, null, grid );
        assertEquals( second, ( (BitmapDrawable) thumbnailOf( cell ).getDrawable() ).getBitmap() );
    }

    @Test
    public void recycledCellKeepsOnlyItsNewFilesImage()
    {
        // Created only, so the grid has not asked for any thumbnail yet.
        final Gallery75214 gallery = Robolectric.buildActivity( Gallery75214.class ).create().get();
        final GridView grid = (GridView) gallery.findViewById( R.id.grid );
        final ThumbnailAdapter adapter = (ThumbnailAdapter) grid.getAdapter();

        // Loading position 1 first puts the second file in the cache.
        final Bitmap second = awaitBitmap( thumbnailOf( adapter.getView( 1, null, grid ) ) );
        // Position 0 is not cached yet, so this cell starts a background load.
        final View cell = adapter.getView( 0, null, grid );
        // Recycled for the cached second file before the first file has loaded.
        adapter.getView( 1, cell, grid );
        // Awaiting a fresh view for position 0 means the first file's load has been delivered by
        // now.
        awaitBitmap( thumbnailOf( adapter.getView( 0, null, grid ) ) );

        // The late load for position 0 must not overwrite the recycled cell, which now belongs to
        // position 1.
        assertSame( second, ( (BitmapDrawable) thumbnailOf( cell ).getDrawable() ).getBitmap() );
    }

    @Test
    public void tappingCellOpensViewerOnThatPhoto()
    {
        final Gallery75214 gallery = startGallery();
        final GridView grid = (GridView) gallery.findViewById( R.id.grid );

        // Position 2 and id 2 both stand for the third cell.
        grid.performItemClick( grid.getChildAt( 2 ), 2, 2 );

        final Intent started = shadowOf( gallery ).getNextStartedActivity();
        assertEquals( Gallery75214_Content.class.getName(), started.getComponent().getClassName() );
        // The intent must carry FLAG_ACTIVITY_CLEAR_TOP.
        assertTrue( ( started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP ) != 0 );
        // Building the viewer from the started intent carries over its index_position extra.
        final Activity content = Robolectric.buildActivity( Gallery75214_Content.class, started ).setup().get();
        assertEquals( 2, ( (ViewPager) content.findViewById( R.id.pager ) ).getCurrentItem() );
    }

    @Test
    public void longPressSetsPhotoAsWallpaperAndConfirmsOnBroadcast()
    {
        final Gallery75214 gallery = startGallery();
        final GridView grid = (GridView) gallery.findViewById( R.id.grid );

        // True means the long press was handled, here by opening the context menu.
        assertTrue( grid.getChildAt( 2 ).performLongClick() );
        // The context menu shows as an AlertDialog here; item 0 is its single entry, set as
        // wallpaper.
        shadowOf( (AlertDialog) ShadowDialog.getLatestDialog() ).clickOnItem( 0 );

        assertTrue( gallery.isSettingWallpaper );
        // The shadow keeps the bitmap given to setStream; 300 by 400 is the size of the third
        // photo.
        final Bitmap wallpaper = shadowOf( WallpaperManager.getInstance( this.app ) ).getBitmap( WallpaperManager.FLAG_SYSTEM );
        assertEquals( 300, wallpaper.getWidth() );
        assertEquals( 400, wallpaper.getHeight() );

        this.app.sendBroadcast( new Intent( Intent.ACTION_WALLPAPER_CHANGED ) );
        // Idling delivers the broadcast to the registered receiver on the main thread.
        shadowOf( Looper.getMainLooper() ).idle();
        assertEquals( this.app.getString( R.string.wallpaper_set_successfully ), ShadowToast.getTextOfLatestToast() );
        // The confirming broadcast clears the waiting flag.
        assertFalse( gallery.isSettingWallpaper );
    }

    @Test
    public void wallpaperChangedElsewhereShowsNoToast()
    {
        startGallery();
        this.app.sendBroadcast( new Intent( Intent.ACTION_WALLPAPER_CHANGED ) );
        shadowOf( Looper.getMainLooper() ).idle();

        // With no set in progress, the broadcast must show no toast at all.
        assertEquals( 0, ShadowToast.shownToastCount() );
    }
}
