package com.mivorio.dev266856.app540452;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the slide behaviors. Each member answers "inactive": mode 0, disabled, no view or
 * activity handled, no touch or scroll consumed, no offset.
 */
public abstract class SlideBehavior
{
    /**
     * Subclasses override only what they use; the rest answers inactive.
     */
    protected int getMode()
    {
        return 0;
    }

    protected boolean isActive()
    {
        return false;
    }

    protected boolean isEnabled()
    {
        return false;
    }

    protected boolean canHandle( final Activity activity, final View view )
    {
        return false;
    }

    protected boolean canHandleView( final Activity activity, final View view )
    {
        return false;
    }

    /**
     * false means the touch is not consumed here.
     */
    public boolean handleTouch( final Activity activity, final ViewGroup innerView, final ScrollDirection scrollDirection )
    {
        return false;
    }

    public boolean handleScroll( final Activity activity, final ViewGroup container, final ScrollDirection direction )
    {
        return false;
    }

    protected int getDefaultOffset()
    {
        return 0;
    }
}
