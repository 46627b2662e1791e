// Stand-in for the GPU renderer (it needs an OpenGL ES 2 device, which the host here lacks): the view shows its current image as it is and keeps the filter it is given.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Unlike the library's view, this is an ImageView.
 */
public class GPUImageView extends ImageView {
    private GPUImage gpuImage = new GPUImage();

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImage(Bitmap bitmap) {
        gpuImage.image = bitmap;
        setImageBitmap(bitmap);
    }

    public GPUImage getGPUImage() {
        return gpuImage;
    }

    public void setFilter(GPUImageFilter filter) {
        gpuImage.filter = filter;
    }

    public void requestRender() {
        invalidate();
    }
}
