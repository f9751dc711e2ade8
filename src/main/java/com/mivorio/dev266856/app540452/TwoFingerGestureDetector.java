/*
 * Tracks a two-pointer gesture by comparing each new event with a stored previous event.
 * updateFromEvent copies the new event into lastEvent and works out span vectors, the focus
 * midpoint, the time gap and the summed pressure for both events. Span lengths are computed only
 * when first asked for, with -1 marking them out of date. prevEvent must be set and both events
 * must carry at least two pointers before updateFromEvent is called.
 */
package com.mivorio.dev266856.app540452;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public final class TwoFingerGestureDetector
{
    Context context;
    ScaleListener listener;
    
    boolean isQuickScale;
    boolean inProgress;
    
    float edgeSlop;
    private float prevSpan;
    private float spanX;
    private float spanY;
    float focusX;
    float focusY;
    
    long timeDelta;
    
    float scaleFactor;
    float prevPressure;
    float pressure;
    
    float prevFocusX;
    float prevFocusY;
    private float prevSpanX;
    
    MotionEvent prevEvent;
    private float span;
    private float prevSpanY;
    
    public TwoFingerGestureDetector(Context appContext, ScaleListener scaleListener) 
    {
        ViewConfiguration configuration = ViewConfiguration.get(appContext);
        context = appContext;
        listener = scaleListener;
        // Edge slop is the platform's touch distance from the screen edge, scaled for display
        // density.
        edgeSlop = configuration.getScaledEdgeSlop();
    }

    static float getFocusX(MotionEvent event) 
    {
        return (event.getX() - event.getRawX()) + event.getX(1);
    }

    static float getFocusY(MotionEvent event) 
    {
        return (event.getY() - event.getRawY()) + event.getY(1);
    }

    final void reset() 
    {
        if (prevEvent != null) 
        {
            // Setting each field to null after recycling stops a repeated reset from recycling the
            // same event twice.
            prevEvent.recycle();
            prevEvent = null;
        }
        if (lastEvent != null) 
        {
            lastEvent.recycle();
            lastEvent = null;
        }
        isQuickScale = false;
        inProgress = false;
    }

    public final float getSpan() 
    {
        // -1 marks the cached length as out of date. For example, spanX 30 and spanY 40 make the
        // first call store and return 50.
        if (span == -1F) 
        {
            span = (float)Math.sqrt(spanX * spanX + spanY * spanY);
        }
        return span;
    }

    public final float getPrevSpan() 
    {
        if (prevSpan == -1F) 
        {
            prevSpan = (float)Math.sqrt(prevSpanX * prevSpanX + prevSpanY * prevSpanY);
        }
        return prevSpan;
    }

    final void updateFromEvent(MotionEvent event) 
    {
        // The old copy is recycled before a new one is obtained, since each obtain takes a pooled
        // event that has to be returned.
        if (lastEvent != null) 
        {
            lastEvent.recycle();
        }
        lastEvent = MotionEvent.obtain(event);
        // Marking both spans as out of date makes getSpan and getPrevSpan recompute from the new
        // vectors on their next call.
        prevSpan = span = -1F;
        scaleFactor = -1F;
        MotionEvent prev = prevEvent;
        float prevX0 = prev.getX(0);
        float prevY0 = prev.getY(0);
        float prevX1 = prev.getX(1);
        float prevY1 = prev.getY(1);
        float x0 = event.getX(0);
        float y0 = event.getY(0);
        float x1 = event.getX(1);
        float y1 = event.getY(1);
        // The span is the vector from pointer 0 to pointer 1, and the focus is its midpoint. For
        // example, pointers at (100,200) and (300,400) give span (200,200) and focus (200,300).
        float dx = x1 - x0;
        float dy = y1 - y0;
        prevSpanX = prevX1 - prevX0;
        prevSpanY = prevY1 - prevY0;
        spanX = dx;
        spanY = dy;
        focusX = x0 + dx * 0.5F;
        focusY = y0 + dy * 0.5F;
        // Milliseconds between the stored previous event and this one.
        timeDelta = event.getEventTime() - prev.getEventTime();
        pressure = event.getPressure(0) + event.getPressure(1);
        // The previous event's summed pressure of both pointers.
        prevPressure = prev.getPressure(0) + prev.getPressure(1);
    }
    
    private MotionEvent lastEvent;
}
