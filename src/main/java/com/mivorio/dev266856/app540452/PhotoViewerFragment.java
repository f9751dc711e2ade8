/*
 * Builds one viewer page from its arguments bundle: the title and caption text, their first
 * visibility, and the photo. The photo is decoded on the main thread straight from the assets and
 * fitted into the ImageViewTouch. A tap on the photo asks the host Gallery75214_Content to toggle
 * the controls on every page, which then calls showControls here. A long press opens the host
 * activity's context menu.
 */
package com.mivorio.dev266856.app540452;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * One page of the viewer: the photo in an ImageViewTouch, with its title and caption over it.
 */
public final class PhotoViewerFragment extends Fragment
{
    /**
     * Set in onCreateView, so showControls must not run before the view exists.
     */
    private TextView title;
    private TextView caption;

    /**
     * viewerOption is kept in the arguments only.
     */
    static PhotoViewerFragment newInstance( final String assetFileName,
                                            final String title,
                                            final String caption,
                                            final boolean controlsVisible,
                                            final int viewerOption )
    {
        final PhotoViewerFragment fragment = new PhotoViewerFragment();
        final Bundle args = new Bundle();

        // The values go into the arguments so they are there again when the framework recreates
        // the fragment.
        args.putString( "asset_file_name", assetFileName );
        args.putString( "title", title );
        args.putString( "caption", caption );
        args.putBoolean( "controls_visible", controlsVisible );
        args.putInt( "viewer_option", viewerOption );
        fragment.setArguments( args );
        return fragment;
    }

    @Override
    public final View onCreateView( final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState )
    {
        final Bundle args = getArguments();
        final View view = inflater.inflate( R.layout.photo_viewer, container, false );
        final ImageViewTouch photo = (ImageViewTouch) view.findViewById( R.id.photo );

        this.title = (TextView) view.findViewById( R.id.title );
        this.caption = (TextView) view.findViewById( R.id.caption );
        this.title.setText( args.getString( "title" ) );
        this.caption.setText( args.getString( "caption" ) );
        showControls( args.getBoolean( "controls_visible" ) );

        // Decoding runs here synchronously rather than through the cache; a null result leaves the
        // photo empty.
        final Bitmap bitmap = BitmapCache.decodeAsset( getActivity(), args.getString( "asset_file_name" ) );

        if ( bitmap != null )
        {
            // A new photo is shown fitted and centered, with an identity matrix on top.
            photo.applyImage( bitmap, new Matrix(), false );
        }
        // The cast requires the host to be Gallery75214_Content; the activity owns the shared
        // flag, so one tap changes every page.
        photo.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( final View v )
            {
                ( (Gallery75214_Content) getActivity() ).toggleControls();
            }
        } );
        // Registering with the activity routes the long click to the activity's
        // onCreateContextMenu, which adds the wallpaper item.
        getActivity().registerForContextMenu( photo );
        return view;
    }

    final void showControls( final boolean visible )
    {
        // GONE rather than INVISIBLE also frees the space the texts took.
        final int visibility = visible ? View.VISIBLE : View.GONE;

        this.title.setVisibility( visibility );
        this.caption.setVisibility( visibility );
    }
}
