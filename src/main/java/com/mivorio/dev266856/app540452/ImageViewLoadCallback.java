/*
 * Callback for an asynchronous bitmap load that puts the result into an ImageView only if the view
 * still wants that image. The view is held through a SoftReference. Its tag is the request marker:
 * the drawable is applied only when the tag is a String equal to the key, ignoring case, and the
 * tag is then cleared.
 */
package com.mivorio.dev266856.app540452;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

public final class ImageViewLoadCallback implements BitmapLoadListener
{
    private final SoftReference<ImageView> viewRef;
    private final String key;
    
    public ImageViewLoadCallback
    ( final ImageView imageView,
      final String key )
    {
        super();
        
        viewRef = new SoftReference<>( imageView );
        this.key = key;
    }
    
    @Override
    public final void onBitmapLoaded( final BitmapDrawable drawable )
    {
        final ImageView view = viewRef.get();
        
        // If the view has been collected, the loaded drawable is dropped.
        if ( view != null )
        {
            final Object value = view.getTag();
            final boolean doUpdate;
            
            // A cleared tag, a non-String tag or a tag naming another key leaves the view
            // untouched, so a late result cannot overwrite a view reused for a different image.
            if (    value != null
                 && ( value instanceof String ) )
            {
                final String sValue = (String) value;
                
                doUpdate = sValue != null
                         ? sValue.equalsIgnoreCase( key )
                         : true;
            }
            else
            {
                doUpdate = false;
            }
            
            if ( doUpdate )
            {
                view.setImageDrawable( drawable );
                // Clearing the tag keeps any other pending callback for the same key from applying
                // its drawable again.
                view.setTag( null );
            }
        }
   }
}
