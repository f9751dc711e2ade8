package com.mivorio.dev266856.app540452;

import android.graphics.drawable.BitmapDrawable;

/**
 * Never called for an asset that cannot be read or decoded.
 */
public interface BitmapLoadListener
{
    /**
     * Called on the main thread once a requested bitmap has been loaded.
     */
    void onBitmapLoaded( BitmapDrawable drawable );
}
