/*
 * Supplies the photo pages, one PhotoViewerFragment per entry of the photo file array, built from
 * matching resource arrays of file names, titles and captions. The state-saving base class creates
 * and restores fragments itself. The adapter therefore also keeps a map from position to weak
 * reference, filled in instantiateItem and cleared in destroyItem, so getFragmentAt can return a
 * page's live fragment without keeping it alive.
 */
package com.mivorio.dev266856.app540452;

import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public final class PhotoPagerAdapter extends FragmentStatePagerAdapter
{
    final Gallery75214_Content content;
    
    /**
     * Keys are page positions; a reference that was cleared or collected makes getFragmentAt
     * return null.
     */
    private Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();
    
    public PhotoPagerAdapter( final Gallery75214_Content content,
                              final FragmentManager fm )
    {
        super( fm );
        this.content = content;
    }
    
    public final Fragment getFragmentAt( final int position )
    {
        // Returns null when the page at this position was never instantiated, has been destroyed
        // or has had its fragment collected.
        Fragment fragment = null;
        
        final WeakReference<Fragment> fragmentRef = fragmentRefs.get( Integer.valueOf( position ) );
        
        if ( fragmentRef != null )
        {
            fragment = fragmentRef.get();
        }
        return fragment;
    }
    
    
    @Override
    public final void destroyItem( final ViewGroup container, final int position, final Object object )
    {
        super.destroyItem( container,
                           position,
                           object );
        // The reference is cleared but its entry stays in the map, yielding null until
        // instantiateItem replaces it.
        final WeakReference<Fragment> r = fragmentRefs.get( Integer.valueOf( position ) );
        
        if ( r != null )
        {
            r.clear();
        }
    }

    @Override
    public final int getCount()
    {
        // The page count follows the file-name array. getItem indexes the title and caption arrays
        // with the same position, so each needs at least as many entries.
        return content.getResources().getStringArray( R.array.Gallery75214_photo_files ).length;
    }
    
    @Override
    public final Fragment getItem( final int position )
    {
        PhotoViewerFragment result = null;
        final Resources resources = content.getResources();
        
        if ( resources != null )
        {
            final String[] photoFileNames = resources.getStringArray( R.array.Gallery75214_photo_files );
            final String[] photoHeaders = resources.getStringArray( R.array.Gallery75214_photo_titles );
            final String[] photoCaptions = resources.getStringArray( R.array.Gallery75214_photo_captions );
            
            if (    photoFileNames != null
                 && photoHeaders != null
                 && photoCaptions != null )
            {
                // File names in the array are relative; the gallery folder prefix is added here.
                final String assetFileName = "Gallery75214/gallery_540452_266856_75214/" + photoFileNames[position];
                
                // controlsVisible and viewerOption are read from the owning screen at the moment
                // each page is built.
                result = PhotoViewerFragment.newInstance( assetFileName,
                                                            photoHeaders[position],
                                                            photoCaptions[position],
                                                            content.controlsVisible,
                                                            content.viewerOption );
            }
        }
        return result;
    }

    @Override
    public final Object instantiateItem( final ViewGroup container, final int position )
    {
        // The base class may return a fragment it already holds, such as one restored from saved
        // state, without calling getItem. Registering here covers both that case and newly built
        // pages.
        final Object result = super.instantiateItem( container, position );
        
        if ( result != null )
        {
            // The cast relies on getItem producing only PhotoViewerFragment pages.
            final PhotoViewerFragment pf = (PhotoViewerFragment) result;
            final WeakReference<Fragment> r = fragmentRefs.get( Integer.valueOf( position ) );
            
            if ( r != null )
            {
                r.clear();
            }
            fragmentRefs.put( Integer.valueOf( position ), new WeakReference<>( pf ) );
        }
        return result;
    }
}
