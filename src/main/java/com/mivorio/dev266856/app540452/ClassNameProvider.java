/*
 * Contract for supplying an array of class names from an Android Context.
 */
package com.mivorio.dev266856.app540452;

import android.content.Context;

public interface ClassNameProvider
{
    public String [] getClassNamesArray( final Context context );
}
