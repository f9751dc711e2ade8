/*
 * Callback that receives a TwoFingerGestureDetector and returns a boolean.
 */
package com.mivorio.dev266856.app540452;

public interface ScaleListener
{
    boolean onScale( TwoFingerGestureDetector detector );
}
