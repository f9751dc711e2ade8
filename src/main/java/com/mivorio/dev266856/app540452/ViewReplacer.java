/*
 * Swaps a view for a freshly inflated layout at the same child index in the same parent, keeping
 * sibling order.
 */
package com.mivorio.dev266856.app540452;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class ViewReplacer {
    public static View replaceView(View view, int layoutId) {
        if(view != null) {
            LayoutInflater layoutInflater = (LayoutInflater) view.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if(layoutInflater != null) {
                ViewGroup parent = (ViewGroup) view.getParent();
                if(parent != null) {
                    int index = parent.indexOfChild(view);
                    parent.removeView(view);
                    // False here takes layout params from the parent without attaching, so addView
                    // adds it only once.
                    view = layoutInflater.inflate(layoutId, parent, false);
                    parent.addView(view, index);
                    return view;
                }
            }
        }
        // Reached for a null view, no inflater or no parent; nothing is changed.
        return null;
    }
}
