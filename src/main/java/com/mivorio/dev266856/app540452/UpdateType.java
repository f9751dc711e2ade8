/*
 * Kinds of view update: centering, moving, zooming, layout and reset.
 */
package com.mivorio.dev266856.app540452;

public enum UpdateType
{
    Center,
    Move,
    Zoom,
    Layout,
    Reset
}
