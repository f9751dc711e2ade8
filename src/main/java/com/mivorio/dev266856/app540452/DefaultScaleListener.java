/*
 * Scale listener that accepts every scale event by returning true and does nothing else.
 */
package com.mivorio.dev266856.app540452;

public class DefaultScaleListener implements ScaleListener
{
    @Override
    public boolean onScale( final TwoFingerGestureDetector detector )
    {
        return true;
    }
}
