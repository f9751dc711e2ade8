/*
 * Horizontal swipe direction, with NONE meaning no swipe.
 */
package com.mivorio.dev266856.app540452;

enum SwipeDirection
{
    NONE,
    LEFT,
    RIGHT
}
