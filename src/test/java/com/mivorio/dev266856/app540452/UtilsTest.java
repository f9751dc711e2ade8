/*
 * Robolectric unit tests for the helpers. They cover sampled decoding and its texture-width limit,
 * and the two-finger detector's span, focus, time and pressure bookkeeping and its reset. They
 * also cover view replacement in a parent, and the small-screen rule with its effect on thumbnail
 * size. Inputs are built in code, so the expected numbers are traced by hand below.
 */
package com.mivorio.dev266856.app540452;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith( RobolectricTestRunner.class )
public class UtilsTest
{
    private final Application app = RuntimeEnvironment.getApplication();

    private static Bitmap decode( final int width, final int height )
    {
        // A blank PNG of the requested size is encoded in memory, so only its dimensions matter to
        // decodeSampled.
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap( width, height, Bitmap.Config.ARGB_8888 ).compress( Bitmap.CompressFormat.PNG, 100, out );
        return ImageUtils.decodeSampled( new ByteArrayInputStream( out.toByteArray() ) );
    }

    @Test
    public void decodeSampledHalvesUntilTheImageFits()
    {
        final Bitmap sampled = decode( 4000, 3000 );
        // 4000 by 3000 is halved twice, 4000 to 2000 to 1000, and 3000 to 750 along with it.
        assertEquals( 1000, sampled.getWidth() );
        assertEquals( 750, sampled.getHeight() );
        // An image 800 wide is already small enough and is decoded at full size.
        assertEquals( 800, decode( 800, 600 ).getWidth() );

        // maxTextureWidth is static, so it is reset in finally; otherwise it would change later
        // tests.
        ImageUtils.maxTextureWidth = 500;
        try
        {
            // With a 500 limit, the same image is halved three times: 4000, 2000, 1000, 500.
            assertEquals( 500, decode( 4000, 3000 ).getWidth() );
        }
        finally
        {
            ImageUtils.maxTextureWidth = 0;
        }
    }

    private static MotionEvent twoPointers( final long time, final float x0, final float y0, final float x1, final float y1,
                                            final float pressure0, final float pressure1 )
    {
        final MotionEvent.PointerProperties[] properties = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
        final MotionEvent.PointerCoords[] coords = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
        // Pointer 0 keeps the default id 0, so the second pointer needs a distinct id.
        properties[1].id = 1;
        coords[0].x = x0;
        coords[0].y = y0;
        coords[0].pressure = pressure0;
        coords[1].x = x1;
        coords[1].y = y1;
        coords[1].pressure = pressure1;
        // An ACTION_MOVE with two pointers, no meta or button state, precision 1, and device, edge
        // flags, source and flags all 0.
        return MotionEvent.obtain( 0, time, MotionEvent.ACTION_MOVE, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0 );
    }

    @Test
    public void twoFingerDetectorMeasuresSpanFocusTimeAndPressure()
    {
        final TwoFingerGestureDetector detector = new TwoFingerGestureDetector( this.app, new DefaultScaleListener() );
        final long now = SystemClock.uptimeMillis();

        // The previous pointers are 3 apart in x and 4 in y, a span of 5, and their pressures sum
        // to 0.5.
        detector.prevEvent = twoPointers( now, 10, 20, 13, 24, 0.2f, 0.3f );
        // The current pointers are 6 and 8 apart, a span of 10. Their focus is the midpoint 103,
        // 104, their pressure is 0.5 + 0.25 = 0.75, and they come 30 ms after the previous event.
        detector.updateFromEvent( twoPointers( now + 30, 100, 100, 106, 108, 0.5f, 0.25f ) );

        assertEquals( 5.0f, detector.getPrevSpan(), 0.001f );
        assertEquals( 10.0f, detector.getSpan(), 0.001f );
        assertEquals( 103.0f, detector.focusX, 0.001f );
        assertEquals( 104.0f, detector.focusY, 0.001f );
        assertEquals( 30, detector.timeDelta );
        assertEquals( 0.75f, detector.pressure, 0.001f );
        assertEquals( 0.5f, detector.prevPressure, 0.001f );

        // Both flags are forced on so the reset is seen to clear them, along with the stored
        // previous event.
        detector.inProgress = true;
        detector.isQuickScale = true;
        detector.reset();
        assertFalse( detector.inProgress );
        assertFalse( detector.isQuickScale );
        assertNull( detector.prevEvent );
    }

    @Test
    public void replaceViewPutsTheInflatedViewAtTheOldIndex()
    {
        final LinearLayout parent = new LinearLayout( this.app );
        final View old = new View( this.app );
        parent.addView( new View( this.app ) );
        // old sits at index 1, between two siblings.
        parent.addView( old );
        parent.addView( new View( this.app ) );

        final View replacement = ViewReplacer.replaceView( old, R.layout.index_grid_entry );
        assertSame( replacement, parent.getChildAt( 1 ) );
        // The old view is replaced, not added beside, so the count stays 3.
        assertEquals( 3, parent.getChildCount() );
        assertTrue( replacement.findViewById( R.id.thumbnail ) != null );

        final View orphan = new View( this.app );
        // A view with no parent cannot be replaced, so null comes back and nothing is attached.
        assertNull( ViewReplacer.replaceView( orphan, R.layout.index_grid_entry ) );
        assertNull( orphan.getParent() );
    }

    @Test
    public void smallScreenIsAtMost500PixelsHigh()
    {
        // A null context gives false rather than throwing.
        assertFalse( ScreenUtils.isSmallScreen( null ) );
        // At mdpi one dp is one pixel, so this screen is 501 pixels high, just over the limit.
        RuntimeEnvironment.setQualifiers( "w320dp-h501dp-mdpi" );
        assertFalse( ScreenUtils.isSmallScreen( this.app ) );
        final int normalSize = Robolectric.buildActivity( Gallery75214.class ).setup().get().thumbnailSize;

        RuntimeEnvironment.setQualifiers( "w320dp-h500dp-mdpi" );
        assertTrue( ScreenUtils.isSmallScreen( this.app ) );
        // Building the activity after the qualifier change picks up the small screen and its
        // 80-pixel cells instead of 120.
        assertTrue( Robolectric.buildActivity( Gallery75214.class ).setup().get().thumbnailSize < normalSize );
    }
}
