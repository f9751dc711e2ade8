/*
 * Names the three scroll directions: none, down and up.
 */
package com.mivorio.dev266856.app540452;

public enum ScrollDirection {
    NONE,
    DOWN,
    UP
}
