package com.mivorio.dev266856.app540452;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows a bitmap fitted and centered (the base matrix), with the user's zoom and pan on top of it
 * (the supplementary matrix). getScale() is the zoom of the supplementary matrix, 1 when fitted.
 */
public class ImageViewTouchBase extends ImageView
{
    /**
     * Returned by getMaxZoom; double taps never go above it.
     */
    static final float MAX_ZOOM = 4.0f;

    final Handler handler = new Handler( Looper.getMainLooper() );

    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix displayMatrix = new Matrix();
    /**
     * Scratch space for getScale, reused on every call.
     */
    private final float[] matrixValues = new float[9];
    private Bitmap bitmap = null;
    /**
     * Set while the view has no size. The next layout runs it.
     */
    private Runnable pendingImage = null;

    public ImageViewTouchBase( final Context context, final AttributeSet attrs )
    {
        super( context, attrs );
        setScaleType( ScaleType.MATRIX );
    }

    /**
     * Shows the image fitted and centered, with matrix applied on top of that. Without a size yet
     * the image waits for the next layout, and off the main thread it is posted there, both
     * through SetMatrixRunnable. The image is shown at once whether or not animate is set.
     */
    void applyImage( final Bitmap image, final Matrix matrix, final boolean animate )
    {
        // Off the main thread, the whole call is reposted so that the view is only touched on the
        // main thread.
        if ( Looper.myLooper() != Looper.getMainLooper() )
        {
            this.handler.post( new SetMatrixRunnable( this, new ImageHolder( image, matrix ), animate ) );
        }
        else if ( getWidth() <= 0 || getHeight() <= 0 )
        {
            // Replaces any earlier pending image; only the latest waits for layout.
            this.pendingImage = new SetMatrixRunnable( this, new ImageHolder( image, matrix ), animate );
        }
        else
        {
            // Cleared so that later layouts do not apply an older image again.
            this.pendingImage = null;
            this.bitmap = image;
            setImageBitmap( image );

            // Fit by the tighter axis. For example, a 1080x1920 view and a 300x400 image give
            // min(3.6, 4.8) = 3.6, so the width fills.
            final float scale = Math.min( getWidth() / (float) image.getWidth(),
                                          getHeight() / (float) image.getHeight() );

            this.baseMatrix.setScale( scale, scale );
            // Continuing the example: the height becomes 400*3.6 = 1440, so the offsets are x 0
            // and y (1920-1440)/2 = 240.
            this.baseMatrix.postTranslate( ( getWidth() - image.getWidth() * scale ) / 2.0f,
                                           ( getHeight() - image.getHeight() * scale ) / 2.0f );
            // Copied into suppMatrix, so later edits to the caller's matrix are not seen.
            this.suppMatrix.set( matrix );
            setImageMatrix( getImageViewMatrix() );
        }
    }

    @Override
    protected void onLayout( final boolean changed, final int left, final int top, final int right, final int bottom )
    {
        super.onLayout( changed, left, top, right, bottom );

        // Runs on every layout until applyImage finds a size and clears it.
        if ( this.pendingImage != null )
        {
            this.pendingImage.run();
        }
    }

    final Matrix getImageViewMatrix()
    {
        // Base first, then supplementary, so zoom and pan act in view coordinates after fitting.
        this.displayMatrix.set( this.baseMatrix );
        this.displayMatrix.postConcat( this.suppMatrix );
        return this.displayMatrix;
    }

    final float getScale()
    {
        this.suppMatrix.getValues( this.matrixValues );
        // MSCALE_X equals the zoom while only uniform scales and translations are posted.
        return this.matrixValues[Matrix.MSCALE_X];
    }

    final float getMaxZoom()
    {
        return MAX_ZOOM;
    }

    /**
     * left and top are the offsets that bring the image back in view: centered along an axis where
     * it is smaller than the view, else with no gap at its edges. Both are 0 when it is in place.
     */
    final RectF getCenter()
    {
        final RectF result = new RectF();

        if ( this.bitmap != null )
        {
            final RectF rect = new RectF( 0, 0, this.bitmap.getWidth(), this.bitmap.getHeight() );

            getImageViewMatrix().mapRect( rect );
            result.left = centerOffset( rect.left, rect.right, getWidth() );
            result.top = centerOffset( rect.top, rect.bottom, getHeight() );
        }
        return result;
    }

    private static float centerOffset( final float start, final float end, final int size )
    {
        float offset = 0.0f;

        // For size 100: a span of 10..70 (60 wide) gives (100-60)/2-10 = 10. A span of -50..90 is
        // wider and ends short at 90, which gives 10. A span starting at 15 gives -15.
        if ( end - start < size )
        {
            offset = ( size - ( end - start ) ) / 2.0f - start;
        }
        else if ( start > 0 )
        {
            offset = -start;
        }
        else if ( end < size )
        {
            offset = size - end;
        }
        return offset;
    }

    /**
     * Zooms to the absolute scale about the focus point, then keeps the image in view.
     */
    final void zoomTo( final float scale, final float focusX, final float focusY )
    {
        // The factor is relative to the current zoom: from 2 to 3, postScale gets 1.5.
        final float delta = scale / getScale();

        this.suppMatrix.postScale( delta, delta, focusX, focusY );
        // A zero scroll only keeps the image in view and refreshes the view matrix.
        scrollBy( 0.0f, 0.0f );
    }

    final void panBy( final float dx, final float dy )
    {
        this.suppMatrix.postTranslate( dx, dy );
        setImageMatrix( getImageViewMatrix() );
    }

    /**
     * Pans, then brings the image back in view if the pan moved it out.
     */
    final void scrollBy( final float x, final float y )
    {
        // Pans first, so getCenter measures the moved image.
        panBy( x, y );

        final RectF center = getCenter();

        if ( center.left != 0.0f || center.top != 0.0f )
        {
            // Corrects with panBy, not scrollBy, so the correction is not checked again.
            panBy( center.left, center.top );
        }
    }

    final void zoomToAnimated( final float scale, final float focusX, final float focusY, final float duration )
    {
        final float startScale = getScale();

        // The rate is the change per unit of duration: from 1 to 3 over 300 gives 2/300.
        this.handler.post( new AnimatedZoomRunnable( this,
                                                     duration,
                                                     System.currentTimeMillis(),
                                                     startScale,
                                                     ( scale - startScale ) / duration,
                                                     focusX,
                                                     focusY ) );
    }

    final void scrollByAnimated( final float dx, final float dy )
    {
        this.handler.post( new EaseScrollRunnable( this, System.currentTimeMillis(), dx, dy ) );
    }
}
