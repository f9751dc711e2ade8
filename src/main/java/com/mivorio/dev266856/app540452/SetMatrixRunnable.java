/*
 * Deferred call that applies the holder's image and display matrix to the view, with or without
 * animation. The matrix is read when the runnable runs, not when it is created.
 */
package com.mivorio.dev266856.app540452;

final class SetMatrixRunnable implements Runnable
{
    final ImageViewTouchBase base;
    final ImageHolder holder;
    final boolean animate;
    
    SetMatrixRunnable(  ImageViewTouchBase base,
                        ImageHolder holder,
                        boolean animate )
    {
        this.base = base;
        this.holder = holder;
        this.animate = animate;
    }
                        
    @Override
    public final void run()
    {
        base.applyImage( holder.image, holder.getDisplayMatrix(), animate );
    }
}
