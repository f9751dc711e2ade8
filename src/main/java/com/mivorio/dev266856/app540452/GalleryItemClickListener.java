/*
 * Opens the full-size photo screen for a tapped grid item. It looks up Gallery75214_Content by
 * name, puts the tapped position in the index_position extra and starts the screen through
 * ActivityLauncher.
 */
package com.mivorio.dev266856.app540452;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class GalleryItemClickListener implements AdapterView.OnItemClickListener
{
    final Gallery75214 gallery;
    
    GalleryItemClickListener( Gallery75214 gallery )
    {
        this.gallery = gallery;
    }
    
    @Override
    public final void onItemClick( final AdapterView<?> parent, final View v, final int position, final long id )
    {
        final String contentClassName = "com.mivorio.dev266856.app540452.Gallery75214_Content";
        
        try {
            final Class<?> clazz = Class.forName( contentClassName );
            final Intent startIntent = new Intent( gallery, clazz );
            
            // CLEAR_TOP brings back an existing instance of the target activity in the task and
            // finishes the activities above it, instead of stacking a new copy.
            startIntent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
            
            startIntent.putExtra( "index_position", position );
            
            ActivityLauncher.start(gallery,
                 startIntent);
        } catch ( final ClassNotFoundException e ) {
            // do nothing
        }
   }
}
