/*
 * View holder stored as a grid cell's tag so getView can reach the thumbnail without searching the
 * layout again.
 */
package com.mivorio.dev266856.app540452;

import android.widget.ImageView;

final class ThumbnailHolder
{
    ImageView thumbnail = null;
}
