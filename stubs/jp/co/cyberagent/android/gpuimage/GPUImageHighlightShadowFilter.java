// Stand-in for the GPU renderer (it needs an OpenGL ES 2 device, which the host here lacks): keeps its highlights and shadows.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageHighlightShadowFilter extends GPUImageFilter {
    float highlights = 1.0f;
    float shadows = 0.0f;

    public void setHighlights(float highlights) {
        this.highlights = highlights;
    }

    public void setShadows(float shadows) {
        this.shadows = shadows;
    }
}
