// Stand-in for the GPU renderer (it needs an OpenGL ES 2 device, which the host here lacks): keeps its contrast.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageContrastFilter extends GPUImageFilter {
    float contrast = 1.0f;

    /**
     * Starts at 1.0; the library's default is 1.2.
     */
    public void setContrast(float contrast) {
        this.contrast = contrast;
    }
}
