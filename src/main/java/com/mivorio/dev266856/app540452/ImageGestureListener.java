/*
 * Turns gestures on an ImageViewTouch into zoom and pan calls. A double tap animates to the next
 * zoom step, fling and scroll pan the image, and long press and single tap are passed on as view
 * clicks. Fling and scroll act only when each event has one pointer and the view's scale detector
 * is idle, so they do not fight a pinch in progress.
 */
package com.mivorio.dev266856.app540452;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class ImageGestureListener extends GestureDetector.SimpleOnGestureListener
{
    final ImageViewTouch imageView;
    
    ImageGestureListener( ImageViewTouch imageView )
    {
        super();
        this.imageView = imageView;
    }
    
    @Override
    public final boolean onDoubleTap( final MotionEvent event )
    {
        final float scale = this.imageView.getScale();
        final float nextScale = this.imageView.getDoubleTapScale( scale, this.imageView.getMaxZoom() );
        // The target is kept between 0.9 and the view's max zoom. For example, a next step of 5
        // with max zoom 3 gives 3, and a step of 0.5 gives 0.9.
        final float targetScale = Math.min( this.imageView.getMaxZoom(), Math.max( nextScale, 0.9f ) );
       
        // Storing the target in scaleFactor matters because ImageScaleListener multiplies this
        // value, so a later pinch starts from the double-tap result.
        this.imageView.scaleFactor = targetScale;
        this.imageView.zoomToAnimated( targetScale, event.getX(), event.getY(), 200.0f );
        this.imageView.invalidate();
        return super.onDoubleTap( event );
    }


    @Override
    public final boolean onFling( final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY )
    {
        boolean result = false;

        if (    e1.getPointerCount() <= 1
             && e2.getPointerCount() <= 1
             && ! this.imageView.scaleDetector.isInProgress() )
        {
            // The fling velocity is divided by 3 to get the distance handed to the animated
            // scroll.
            this.imageView.scrollByAnimated( velocityX / 3, velocityY / 3 );
            this.imageView.invalidate();
            result = super.onFling( e1, e2, velocityX, velocityY );
        }
        return result;
    }


    @Override
    public final void onLongPress( final MotionEvent e )
    {
        super.onLongPress( e );

        // A long press counts as a long click only if the user has not pinch-zoomed, since
        // ImageScaleListener sets userScaled on every scale change.
        if ( ! this.imageView.userScaled )
        {
            this.imageView.performLongClick();
            ImageViewTouch.handleLongPress();
        }
    }


    @Override
    public final boolean onScroll( final MotionEvent e1, final MotionEvent e2, final float distanceX, final float distanceY )
    {
        boolean result = false;

        if (    e1 != null && e2 != null
             && e1.getPointerCount() <= 1
             && e2.getPointerCount() <= 1
             && ! this.imageView.scaleDetector.isInProgress() )
        {
            // At a scale of exactly 1, drags are ignored and return false. Otherwise the distances
            // are negated because the detector reports the previous position minus the current
            // one, and negating moves the image with the finger.
            if ( this.imageView.getScale() != 1f )
            {
                this.imageView.scrollBy( -distanceX, -distanceY );
                this.imageView.invalidate();
                result = super.onScroll( e1, e2, distanceX, distanceY );
            }
        }
        return result;
    }


    @Override
    public final boolean onSingleTapConfirmed( final MotionEvent e )
    {
        boolean result = false;

        // A click listener on the view gets the tap first; the default result is used only if
        // performClick reports that no listener handled it.
        if ( this.imageView.performClick() )
        {
            result = true;
        }
        else
        {
            result = super.onSingleTapConfirmed( e );
        }
        return result;
    }
}
