/*
 * Drives one frame of an animated zoom toward a point and reposts itself on the view's handler
 * until the duration has passed. The scale grows in a straight line as startScale plus scaleDelta
 * for each elapsed millisecond, so scaleDelta is a rate, not a total. For example, startScale 1,
 * scaleDelta 0.005 and duration 200 end at scale 2.
 */
package com.mivorio.dev266856.app540452;

final class AnimatedZoomRunnable implements Runnable
{
    final ImageViewTouchBase base;
    final float duration;
    final long startTime;
    final float startScale;
    final float scaleDelta;
    final float focusX;
    final float focusY;
    
    AnimatedZoomRunnable(   final ImageViewTouchBase base,
                            final float duration,
                            final long startTime,
                            final float startScale,
                            final float scaleDelta,
                            final float focusX,
                            final float focusY )
    {
        this.base = base;
        this.duration = duration;
        this.startTime = startTime;
        this.startScale = startScale;
        this.scaleDelta = scaleDelta;
        this.focusX = focusX;
        this.focusY = focusY;
    }
                            
    @Override
    public final void run()
    {
        final long now = System.currentTimeMillis();
        // Capping elapsed time at the duration makes a late last frame land exactly on startScale
        // + scaleDelta * duration rather than overshooting.
        final float currentMs = Math.min( this.duration, ( now - this.startTime ) );
        final float targetZoom = this.startScale + ( this.scaleDelta * currentMs );
        
        this.base.zoomTo(    targetZoom,
                        this.focusX,
                        this.focusY );

        // The post repeats only while the capped time is below the duration, so the frame that
        // reaches it is the last one.
        if ( currentMs < this.duration )
        {
            this.base.handler.post( this );
        }
    }
}
