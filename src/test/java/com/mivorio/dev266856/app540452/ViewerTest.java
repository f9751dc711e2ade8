/*
 * Robolectric tests that drive the Gallery75214_Content photo viewer through its ViewPager. Each
 * test calls open first, which builds the activity at a chosen index and stores it and its pager
 * for the helpers. The helpers read a page's views through the pager's adapter, send synthetic
 * one- or two-finger touch events, and step the main looper together with the clock. The tests
 * check page contents, tap toggling of title and caption, double-tap zoom timing, pinch scaling,
 * fling easing and the long-press wallpaper flow.
 */
package com.mivorio.dev266856.app540452;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's package is instrumented so that its System.currentTimeMillis() follows Robolectric's
 * clock, which the animation tests move frame by frame.
 */
@RunWith( RobolectricTestRunner.class )
@Config( instrumentedPackages = "com.mivorio.dev266856.app540452" )
public class ViewerTest
{
    /**
     * Shared source for intents, string resources, ViewConfiguration and the WallpaperManager
     * shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private Gallery75214_Content content;
    private ViewPager pager;

    /**
     * Must run before any other helper, since content and pager are only assigned here.
     */
    private void open( final int position )
    {
        // The index goes in under the "index_position" extra, and setup() takes the activity
        // through create, start and resume before the pager is looked up.
        this.content = Robolectric.buildActivity( Gallery75214_Content.class,
            new Intent( this.app, Gallery75214_Content.class ).putExtra( "index_position", position ) ).setup().get();
        this.pager = (ViewPager) this.content.findViewById( R.id.pager );
    }

    private View page( final int position )
    {
        // Goes through PhotoPagerAdapter.getFragmentAt, so a page's views can be read by position,
        // including pages other than the current one.
        return ( (PhotoPagerAdapter) this.pager.getAdapter() ).getFragmentAt( position ).getView();
    }

    private ImageViewTouch photo()
    {
        return (ImageViewTouch) page( this.pager.getCurrentItem() ).findViewById( R.id.photo );
    }

    private String text( final int position, final int id )
    {
        final TextView view = (TextView) page( position ).findViewById( id );
        // Returns null for any visibility other than VISIBLE, so a test can assert null to mean
        // the text is hidden.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    private static void touch( final View view, final long time, final int action, final float x, final float y )
    {
        // Down time and event time are both set to time, and the event is recycled once it has
        // been dispatched.
        final MotionEvent event = MotionEvent.obtain( time, time, action, x, y, 0 );
        view.dispatchTouchEvent( event );
        event.recycle();
    }

    private static void tap( final View view, final long time, final float x, final float y )
    {
        touch( view, time, MotionEvent.ACTION_DOWN, x, y );
        // The up comes 10 ms after the down at the same point, so the gesture has no movement.
        touch( view, time + 10, MotionEvent.ACTION_UP, x, y );
    }

    /**
     * Moves the clock, then runs what is due; the animations repost at once, so a bounded number
     * of tasks is run rather than idling on a clock that does not move.
     */
    private static void advance( final long ms )
    {
        final ShadowLooper looper = shadowOf( Looper.getMainLooper() );

        // The clock moves before tasks run, so tasks posted for the new time are due; advance(0)
        // runs only what is already due.
        ShadowSystemClock.advanceBy( Duration.ofMillis( ms ) );
        // Capped at 20 tasks, since an animation that reposts each frame would otherwise keep the
        // looper busy.
        for ( int i = 0; i < 20 && ! looper.isIdle(); i++ )
        {
            looper.runOneTask();
        }
    }

    private RectF imageRect()
    {
        final RectF rect = new RectF( photo().getDrawable().getBounds() );
        // Mapping the drawable's bounds through the view matrix gives the image's rectangle in
        // view coordinates, after zoom and pan.
        photo().getImageViewMatrix().mapRect( rect );
        return rect;
    }

    @Test
    public void pagesShowTheirPhotoTitleAndCaption()
    {
        open( 1 );
        final String[] titles = this.app.getResources().getStringArray( R.array.Gallery75214_photo_titles );
        final String[] captions = this.app.getResources().getStringArray( R.array.Gallery75214_photo_captions );

        // Bitmap widths of 480 and 300 tell the photos of pages 1 and 2 apart.
        assertEquals( 480, ( (BitmapDrawable) photo().getDrawable() ).getBitmap().getWidth() );
        assertEquals( titles[1], text( 1, R.id.title ) );
        assertEquals( captions[1], text( 1, R.id.caption ) );

        this.pager.setCurrentItem( 2 );
        shadowOf( Looper.getMainLooper() ).idle();
        assertEquals( 300, ( (BitmapDrawable) photo().getDrawable() ).getBitmap().getWidth() );
        assertEquals( titles[2], text( 2, R.id.title ) );
        assertEquals( captions[2], text( 2, R.id.caption ) );
    }

    @Test
    public void singleTapTogglesTitleAndCaptionOnLiveAndLaterPages()
    {
        open( 1 );
        tap( photo(), SystemClock.uptimeMillis(), 100, 100 );
        // Waits 400 ms, past the platform's 300 ms double-tap timeout, so the tap is taken as a
        // single tap before the checks.
        shadowOf( Looper.getMainLooper() ).idleFor( Duration.ofMillis( 400 ) );

        assertFalse( this.content.controlsVisible );
        assertEquals( null, text( 1, R.id.title ) );
        // Page 2 is checked before the pager moves, so the hiding reaches neighbouring pages as
        // well as the one that was tapped.
        assertEquals( null, text( 2, R.id.caption ) );
        this.pager.setCurrentItem( 2 );
        shadowOf( Looper.getMainLooper() ).idle();
        // Page 3 is reached only after moving to page 2, which checks that a later page also
        // starts with its title hidden.
        assertEquals( null, text( 3, R.id.title ) );

        tap( photo(), SystemClock.uptimeMillis(), 100, 100 );
        shadowOf( Looper.getMainLooper() ).idleFor( Duration.ofMillis( 400 ) );
        assertEquals( "Blue", text( 2, R.id.title ) );
        assertEquals( "An orange placeholder", text( 3, R.id.caption ) );
    }

    @Test
    public void doubleTapZoomsOver200Milliseconds()
    {
        open( 0 );
        final long now = SystemClock.uptimeMillis();
        tap( photo(), now, 100, 100 );
        // The second tap comes 100 ms after the first, at the same point, making a double tap.
        tap( photo(), now + 100, 100, 100 );

        advance( 0 );
        // Halfway through 200 ms, 1 + (2 − 1) × 100 / 200 = 1.5; after 200 ms the scale rests at
        // 2.0.
        advance( 100 );
        assertEquals( 1.5f, photo().getScale(), 0.01f );
        advance( 100 );
        assertEquals( 2.0f, photo().getScale(), 0.001f );
        advance( 100 );
        assertEquals( 2.0f, photo().getScale(), 0.001f );
    }

    private static void pinch( final View view, final long time, final int action, final float left, final float right )
    {
        final MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        final MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];

        for ( int i = 0; i < 2; i++ )
        {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = i == 0 ? left : right;
            coords[i].y = 200;
            coords[i].pressure = 1;
        }
        // Builds a two-pointer event at a fixed y of 200, with pressure 1, x and y precision 1,
        // and no meta state or edge flags.
        final MotionEvent event = MotionEvent.obtain( time, time, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0 );
        view.dispatchTouchEvent( event );
        event.recycle();
    }

    @Test
    public void pinchScaleFollowsSpanUpToMaximum()
    {
        open( 0 );
        final ImageViewTouch photo = photo();
        final long now = SystemClock.uptimeMillis();

        touch( photo, now, MotionEvent.ACTION_DOWN, 60, 200 );
        // The second finger's pointer index 1 is shifted into the action bits, so the finger span
        // starts at 260 − 60 = 200.
        pinch( photo, now, MotionEvent.ACTION_POINTER_DOWN | ( 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT ), 60, 260 );
        pinch( photo, now + 10, MotionEvent.ACTION_MOVE, 10, 310 );
        // The spans run 200, 300 and 450; the expected 1.5 is the ratio of the last two, 450 /
        // 300.
        pinch( photo, now + 20, MotionEvent.ACTION_MOVE, -65, 385 );
        assertEquals( 1.5f, photo.getScale(), 0.01f );
        assertTrue( photo.userScaled );

        // A span of 4000 asks for far more than the largest zoom, so the scale stops at
        // getMaxZoom().
        pinch( photo, now + 30, MotionEvent.ACTION_MOVE, -2000, 2000 );
        assertEquals( photo.getMaxZoom(), photo.getScale(), 0.001f );
    }

    @Test
    public void flingEasesTheImageOnAndStopsAtItsEdge()
    {
        open( 0 );
        final ImageViewTouch photo = photo();
        // At scale 2.0 the image is wider than the view, so there is room to pan horizontally.
        photo.zoomTo( 2.0f, 0, 0 );
        final long now = SystemClock.uptimeMillis();

        touch( photo, now, MotionEvent.ACTION_DOWN, 300, 200 );
        touch( photo, now + 20, MotionEvent.ACTION_MOVE, -100, 200 );
        touch( photo, now + 30, MotionEvent.ACTION_UP, -100, 200 );
        // The drag pans up to the image's right edge; the fling's velocity is capped at the
        // maximum, and a third of it is eased on over 500 ms, then undone back to the edge.
        final float start = imageRect().left;
        // Negative because the fling moves the image to the left.
        final float distance = -ViewConfiguration.get( this.app ).getScaledMaximumFlingVelocity() / 3.0f;

        // Right after the drag, the image's right edge sits on the view's right edge.
        assertEquals( photo.getWidth(), imageRect().right, 0.01f );
        advance( 250 );
        // 0.875 equals 1 − 0.5³, the cubic ease-out value halfway through the 500 ms.
        assertEquals( start + 0.875f * distance, imageRect().left, 0.5f );
        advance( 250 );
        assertEquals( start, imageRect().left, 0.01f );
    }

    @Test
    public void longPressOnPhotoSetsItAsWallpaper()
    {
        open( 3 );
        final long now = SystemClock.uptimeMillis();

        touch( photo(), now, MotionEvent.ACTION_DOWN, 100, 100 );
        // The finger stays down for 1000 ms, longer than the long-press timeout, before it is
        // lifted.
        shadowOf( Looper.getMainLooper() ).idleFor( Duration.ofMillis( 1000 ) );
        touch( photo(), now + 1000, MotionEvent.ACTION_UP, 100, 100 );
        // Picks the first entry in the dialog that the long press opened.
        shadowOf( (AlertDialog) ShadowDialog.getLatestDialog() ).clickOnItem( 0 );

        assertTrue( this.content.isSettingWallpaper );
        // Reads the bitmap handed to the system wallpaper slot; a width of 360 identifies the
        // photo on page 3.
        final Bitmap wallpaper = shadowOf( WallpaperManager.getInstance( this.app ) ).getBitmap( WallpaperManager.FLAG_SYSTEM );
        assertEquals( 360, wallpaper.getWidth() );
        // The test sends the wallpaper-changed broadcast itself, then idles so the activity can
        // respond with the success toast and clear isSettingWallpaper.
        this.app.sendBroadcast( new Intent( Intent.ACTION_WALLPAPER_CHANGED ) );
        shadowOf( Looper.getMainLooper() ).idle();
        assertEquals( this.app.getString( R.string.wallpaper_set_successfully ), ShadowToast.getTextOfLatestToast() );
        assertFalse( this.content.isSettingWallpaper );
    }
}
