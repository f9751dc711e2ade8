/*
 * Animates a pan toward a target offset over 500 ms with a cubic ease-out, reposting itself on the
 * view's handler each frame. Each run works out the eased position and pans only by its difference
 * from the previous frame, which is kept in prevX and prevY. After the last frame it scrolls by
 * the view's getCenter offset when that offset is not zero.
 */
package com.mivorio.dev266856.app540452;

import android.graphics.RectF;

final class EaseScrollRunnable implements Runnable
{
    final ImageViewTouchBase base;
    final float duration;
    final long startTime;
    final float targetX;
    final float targetY;
    
    float prevX;
    float prevY;
    
    EaseScrollRunnable( final ImageViewTouchBase base,
                        final long startTime,
                        final float targetX,
                        final float targetY )
    {
        this.base = base;
        this.duration = 500.0f;
        this.startTime = startTime;
        this.targetX = targetX;
        this.targetY = targetY;
        // Starting at zero matches easeOutCubic at time 0, which returns 0, so the first pan is
        // just the first eased step.
        this.prevX = 0.0f;
        this.prevY = 0.0f;
    }


    @Override
    public final void run()
    {
        final long now = System.currentTimeMillis();
        final float currentMs = Math.min( this.duration, ( now - this.startTime ) );
        final float newX = Easing.easeOutCubic( currentMs, this.targetX, this.duration );
        final float newY = Easing.easeOutCubic( currentMs, this.targetY, this.duration );
        // Example: targetX 300 at 250 ms gives 300 * (1 - 0.125) = 262.5, so if prevX was 240 the
        // view pans 22.5.
        this.base.panBy( newX - this.prevX, newY - this.prevY );
        this.prevX = newX;
        this.prevY = newY;

        if ( currentMs < this.duration )
        {
            this.base.handler.post( this );
        }
        else
        {
            final RectF centerRect = this.base.getCenter();
            // The final correction scroll is skipped when both left and top are exactly zero.
            if ( centerRect.left != 0f || centerRect.top != 0f )
            {
                this.base.scrollBy( centerRect.left, centerRect.top );
            }
        }
    }
}
