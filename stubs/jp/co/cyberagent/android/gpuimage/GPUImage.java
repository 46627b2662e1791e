// Stand-in for the GPU renderer (it needs an OpenGL ES 2 device, which the host here lacks): holds the view's current image and filter; the filtered bitmap is a copy of the image, as no
// GPU draws the filter.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

public class GPUImage {
    Bitmap image;
    GPUImageFilter filter = new GPUImageFilter();

    public Bitmap getBitmapWithFilterApplied() {
        return image.copy(Bitmap.Config.ARGB_8888, true);
    }
}
