package com.mivorio.dev266856.app540452;

/**
 * Returning false leaves the factor to build up into the next event.
 */
public interface ScaleChangeListener
{
    /**
     * scaleFactor is relative to the previous scale event; focusX and focusY are the pinch center.
     */
    boolean onScaleChanged( float scaleFactor, float focusX, float focusY );
}
