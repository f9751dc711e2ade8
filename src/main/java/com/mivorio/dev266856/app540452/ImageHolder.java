package com.mivorio.dev266856.app540452;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * A bitmap with the matrix it is to be shown with, on top of the view's fit-and-center matrix.
 */
final class ImageHolder
{
    final Bitmap image;
    /**
     * Stores the reference it was given, so later changes to the passed matrix show through.
     */
    private final Matrix displayMatrix;

    ImageHolder( final Bitmap image, final Matrix displayMatrix )
    {
        this.image = image;
        this.displayMatrix = displayMatrix;
    }

    final Matrix getDisplayMatrix()
    {
        return this.displayMatrix;
    }
}
