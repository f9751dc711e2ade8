package com.mivorio.dev266856.app540452;

/**
 * Easing equations.
 */
public final class Easing
{
    /**
     * Cubic ease-out. Returns a value in the same scale as the
     * distance parameter.
     * 
     * @param timeInAnimation The current time in the animation.
     * @param distance The total distance to cover during the animation.
     * @param duration The total duration of the animation.
     * 
     * @return The easing value, in the same scale as the distance parameter.
     */
    public static float easeOutCubic( final float timeInAnimation, final float distance, final float duration )
    {
        // Runs from -1 at time 0 to 0 at time == duration. At half the duration it is -0.5, giving
        // 0.875 of the distance. Duration must be non-zero.
        final float zeroRelativeTime = ( timeInAnimation / duration ) - 1.0f;

        return distance * ( ( zeroRelativeTime * zeroRelativeTime * zeroRelativeTime ) + 1 );
    }
}
