/*
 * Maps each ScrollDirection constant's ordinal to a fixed case number (DOWN 1, UP 2, NONE 3) for
 * switches that use caseByOrdinal; any other constant maps to 0. Each assignment is caught on its
 * own, so a missing constant leaves only its own slot at 0.
 */
package com.mivorio.dev266856.app540452;

// Ordinal lookup table used by switches over ScrollDirection.
final class ScrollDirectionSwitchMap
{
    static final int[] caseByOrdinal = new int[ScrollDirection.values().length];

    static
    {
        try
        {
            caseByOrdinal[ScrollDirection.DOWN.ordinal()] = 1;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            caseByOrdinal[ScrollDirection.UP.ordinal()] = 2;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            caseByOrdinal[ScrollDirection.NONE.ordinal()] = 3;
        }
        catch (NoSuchFieldError e)
        {
        }
    }
}
