/*
 * Decodes a bitmap from a stream, shrinking it so neither side exceeds 1024 pixels or a smaller
 * known texture limit. Decoding takes two passes: a bounds-only pass reads the size, the stream is
 * reset, and a second pass decodes with the computed sample size. The stream must therefore be
 * able to reset to its start for the second pass to see the image.
 */
package com.mivorio.dev266856.app540452;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

public final class ImageUtils
{
    /**
     * A value of zero or less counts as unset, and computeSampleSize then falls back to 1024 for
     * that side.
     */
    static int maxTextureWidth;
    static int maxTextureHeight;


    private static int computeSampleSize( BitmapFactory.Options options, int reqWidth, int reqHeight )
    {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        final int maxWidth = maxTextureWidth > 0 ? maxTextureWidth : 1024;
        final int maxHeight = maxTextureHeight > 0 ? maxTextureHeight : 1024;
        // The requested size is capped by the texture limit, so a limit smaller than the request
        // wins.
        reqWidth = reqWidth > maxWidth ? maxWidth : reqWidth;
        reqHeight = reqHeight > maxHeight ? maxHeight : reqHeight;

        if (height > reqHeight || width > reqWidth)
        {

            // Doubling keeps the sample size a power of two. For example, a 3000x2000 image
            // against 1024x1024 goes from 1 to 2 (1500 is still too wide) to 4 (750x500), so 4 is
            // returned.
            while ((height / inSampleSize) > reqHeight || (width / inSampleSize) > reqWidth)
            {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }


    public static Bitmap decodeSampled( final InputStream inputStream )
    {
        final BitmapFactory.Options tmpOptions = new BitmapFactory.Options();

        tmpOptions.inJustDecodeBounds = true;
        // Calculate inSampleSize
        BitmapFactory.decodeStream( inputStream, null, tmpOptions );

        tmpOptions.inSampleSize = computeSampleSize( tmpOptions, 1024, 1024 );

        // Decode bitmap with inSampleSize set
        tmpOptions.inJustDecodeBounds = false;

        try
        {
            inputStream.reset();
        }
        catch ( final IOException e )
        {
            // If the reset fails, the warning is logged and the second decode still runs on the
            // stream as the first pass left it.
            Log.w( "ImageUtils", "Attempt to reset image stream failed: " + e );
        }
        return BitmapFactory.decodeStream( inputStream, null, tmpOptions );
    }
}
