/*
 * Fills the gallery grid with thumbnail cells, one per entry of the index file array. Each cell is
 * inflated once and reused through a ThumbnailHolder stored as its tag. The thumbnail comes from
 * the shared BitmapCache, either at once from memory or later through an ImageViewLoadCallback.
 * The image view's own tag holds the requested file name, so a late load fills only a view still
 * showing that file.
 */
package com.mivorio.dev266856.app540452;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

public final class ThumbnailAdapter extends BaseAdapter
{
    final Gallery75214 gallery;
    
    private final LayoutInflater inflater;
    private BitmapCache bitmapCache = null;
    
    int photoIndexResId = R.array.Gallery75214_photo_index_files;
    Resources resources;
    
    String[] indexFileNames;
    
    private Context context;
    
    public ThumbnailAdapter( final Gallery75214 gallery, final Context context )
    {
        super();
        
        this.gallery = gallery;
        resources = gallery.getResources();
        // The file list is read once here, so getCount and getView keep using the array as it was
        // at construction.
        indexFileNames = resources.getStringArray( photoIndexResId );
        this.context = context;
        
        inflater = LayoutInflater.from( context );
        bitmapCache = BitmapCache.getInstance( context );
    }
  
    @Override
    public final int getCount()
    {
        return indexFileNames.length;
    }
   
    @Override
    public final Object getItem( final int position )
    {
        // No item object is offered; the grid works from positions, and each item id equals its
        // position.
        return null;
    }
   
    @Override
    public final long getItemId( final int position )
    {
        return position;
    }

    @Override
    public final View getView( final int position, View convertView, final ViewGroup parent )
    {
        if (position >= 0) 
        {
            if ( convertView == null && inflater != null )
            {
                // Passing the parent with attachToRoot false lets the cell be inflated against the
                // parent without being added to it.
                convertView = inflater.inflate( R.layout.index_grid_entry, parent, false );

                if ( convertView != null )
                {
                    final ThumbnailHolder holder = new ThumbnailHolder();

                    holder.thumbnail = (ImageView) convertView.findViewById( R.id.thumbnail );
                    // Each thumbnail is forced to a square whose sides are the gallery's
                    // thumbnailSize.
                    holder.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(gallery.thumbnailSize, gallery.thumbnailSize));
                    convertView.setTag( holder );
                }
            }

            if ( convertView != null )
            {
                final ThumbnailHolder holder = (ThumbnailHolder) convertView.getTag();

                if ( holder != null && holder.thumbnail != null )
                {
                    final String thumbnailAssetFilename =
                        "Gallery75214/gallery_540452_266856_75214/" + indexFileNames[position];

                    final ImageViewLoadCallback ivlc =
                        new ImageViewLoadCallback( holder.thumbnail, thumbnailAssetFilename );
                    // The tag is set before the cache is asked because the callback applies its
                    // drawable only while this tag still matches the file name.
                    holder.thumbnail.setTag( thumbnailAssetFilename );
                    final BitmapDrawable d = bitmapCache.getBitmap( thumbnailAssetFilename, ivlc );

                    // A non-null result is a cache hit: the drawable is shown now, and clearing
                    // the tag makes any callback for this key leave the view alone.
                    if ( d != null )
                    {
                        holder.thumbnail.setImageDrawable( d );
                        holder.thumbnail.setTag(null);
                    }
                }
            }
        }
 
        // A negative position returns null and leaves the passed view unfilled.
        return position >= 0 ? convertView : null;
    }
}
