/*
 * Caches asset bitmaps as drawables for one application context, keyed by asset path. getBitmap
 * answers from the map at once, or hands the decode to a single background thread that runs loads
 * one at a time in request order. Each decoded bitmap comes back through the main-thread handler,
 * where it is wrapped, stored and delivered to the listener. decodeAsset is also called directly
 * by code that wants a synchronous decode.
 */
package com.mivorio.dev266856.app540452;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * One cache per application. Bitmaps are read from the assets on a background thread; the cache
 * is only touched on the main thread.
 */
public final class BitmapCache
{
    private static BitmapCache instance = null;

    private final Context appContext;
    private final Map<String, BitmapDrawable> drawables = new HashMap<>();
    private final Executor loader = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler( Looper.getMainLooper() );

    private BitmapCache( final Context appContext )
    {
        this.appContext = appContext;
    }

    public static synchronized BitmapCache getInstance( final Context context )
    {
        final Context appContext = context.getApplicationContext();

        // A different application context, as when a new Application is created, replaces the
        // instance and drops every cached drawable.
        if ( instance == null || instance.appContext != appContext )
        {
            instance = new BitmapCache( appContext );
        }
        return instance;
    }

    /**
     * Decodes an asset with ImageUtils.decodeSampled; null when it cannot be read.
     */
    static Bitmap decodeAsset( final Context context, final String assetPath )
    {
        Bitmap result = null;

        try
        {
            final InputStream inputStream = context.getAssets().open( assetPath );

            try
            {
                result = ImageUtils.decodeSampled( inputStream );
            }
            finally
            {
                // close runs in finally so the stream is released even if decoding throws; an
                // IOException from open or close lands in the catch below and gives null.
                inputStream.close();
            }
        }
        catch ( final IOException e )
        {
            Log.w( "BitmapCache", "Cannot read " + assetPath + ": " + e );
        }
        return result;
    }

    /**
     * Returns the cached drawable at once. Otherwise returns null and loads the asset in the
     * background; the listener then gets it on the main thread.
     */
    public final BitmapDrawable getBitmap( final String assetPath, final BitmapLoadListener listener )
    {
        final BitmapDrawable cached = this.drawables.get( assetPath );

        // Each miss queues its own load, so asking twice for the same path before the first load
        // finishes decodes it twice, and the later put replaces the earlier drawable.
        if ( cached == null )
        {
            this.loader.execute( new Runnable()
            {
                @Override
                public void run()
                {
                    final Bitmap bitmap = decodeAsset( appContext, assetPath );

                    // When decoding yields null the listener is never called, so callers keep
                    // whatever they were showing.
                    if ( bitmap != null )
                    {
                        mainHandler.post( new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                final BitmapDrawable drawable = new BitmapDrawable( appContext.getResources(), bitmap );

                                // The put happens on the main thread, which keeps the rule that
                                // the map is touched only there.
                                drawables.put( assetPath, drawable );
                                listener.onBitmapLoaded( drawable );
                            }
                        } );
                    }
                }
            } );
        }
        return cached;
    }
}
