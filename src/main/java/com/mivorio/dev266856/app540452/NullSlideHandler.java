/*
 * A SlideBehavior that opts out of everything: it reports itself disabled, accepts no view,
 * consumes no scroll and uses a zero default offset.
 */
package com.mivorio.dev266856.app540452;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class NullSlideHandler extends SlideBehavior {
    @Override
    protected final boolean isEnabled() {
        return false;
    }

    @Override
    protected final boolean canHandleView(Activity activity, View view) {
        return false;
    }

    @Override
    public final boolean handleScroll(Activity activity, ViewGroup container, ScrollDirection direction) {
        return false;
    }

    @Override
    protected final int getDefaultOffset() {
        return 0;
    }
}
