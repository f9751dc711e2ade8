/*
 * Applies pinch scale changes to an ImageViewTouch. It multiplies the stored scaleFactor by the
 * step's factor, keeps the result between 0.9 and the max zoom, and zooms around the pinch focus.
 */
package com.mivorio.dev266856.app540452;

final class ImageScaleListener implements ScaleChangeListener
{
    final ImageViewTouch view;
    
    ImageScaleListener( ImageViewTouch view )
    {
        this.view = view;
    }
    
    @Override
    public final boolean onScaleChanged( final float scaleFactor, final float focusX, final float focusY )
    {
        // Setting userScaled turns off long-click handling in ImageGestureListener.
        view.userScaled = true;

        final float scale = view.scaleFactor * scaleFactor;
        final float targetScale = Math.min( view.getMaxZoom(), Math.max( scale, 0.9f ) );
    
        view.zoomTo( targetScale, focusX, focusY );
        view.scaleFactor = Math.min( view.getMaxZoom(), Math.max( targetScale, 0.9f ) );
        view.zoomState = 1;
        view.invalidate();
        return true;
    }
}
