package com.mivorio.dev266856.app540452;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Touch handling: pinches go through the scale detector to ImageScaleListener; taps, double taps,
 * long presses, drags and flings go through the gesture detector to ImageGestureListener.
 */
public final class ImageViewTouch extends ImageViewTouchBase
{
    /**
     * The current zoom as the gesture listeners track it.
     */
    float scaleFactor = 1.0f;
    int zoomState = 0;
    /**
     * Set by a pinch; a long press is then no longer passed on.
     */
    boolean userScaled = false;

    final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public ImageViewTouch( final Context context, final AttributeSet attrs )
    {
        super( context, attrs );

        final ScaleChangeListener scaleListener = new ImageScaleListener( this );

        this.scaleDetector = new ScaleGestureDetector( context, new ScaleGestureDetector.SimpleOnScaleGestureListener()
        {
            @Override
            public boolean onScale( final ScaleGestureDetector detector )
            {
                // The detector only takes a new reference span when this returns true. With false,
                // the next factor stays relative to the last accepted event.
                return scaleListener.onScaleChanged( detector.getScaleFactor(),
                                                     detector.getFocusX(),
                                                     detector.getFocusY() );
            }
        } );
        this.gestureDetector = new GestureDetector( context, new ImageGestureListener( this ) );
    }

    /**
     * Twice the scale while that stays within maxZoom, else back to 1.
     */
    final float getDoubleTapScale( final float scale, final float maxZoom )
    {
        // With maxZoom 4: 1 gives 2, 2 gives 4, and 4 gives 1. 3 also gives 1, because 6 exceeds
        // 4.
        return scale * 2.0f <= maxZoom ? scale * 2.0f : 1.0f;
    }

    /**
     * Runs after a long press has been passed on to the view as a long click; the context menu
     * that click opens needs nothing further.
     */
    static void handleLongPress()
    {
    }

    @Override
    public final boolean onTouchEvent( final MotionEvent event )
    {
        // Every event goes to both detectors, scale first.
        this.scaleDetector.onTouchEvent( event );
        this.gestureDetector.onTouchEvent( event );
        // Always consumed, so the view receives the rest of every gesture it starts.
        return true;
    }
}
