/*
 * SlideBehavior that does nothing: mode 0, never active, refuses every activity and view, and
 * returns false for each touch.
 */
package com.mivorio.dev266856.app540452;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class NoOpHelper extends SlideBehavior
{
    @Override
    protected final int getMode()
    {
        return 0;
    }


    @Override
    protected final boolean isActive()
    {
        return false;
    }


    @Override
    protected final boolean canHandle( final Activity activity, final View view )
    {
        return false;
    }


    @Override
    public final boolean handleTouch( final Activity activity, final ViewGroup innerView, final ScrollDirection scrollDirection )
    {
        return false;
    }
}
