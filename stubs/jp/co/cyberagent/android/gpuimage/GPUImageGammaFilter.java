// Stand-in for the GPU renderer (it needs an OpenGL ES 2 device, which the host here lacks): keeps its gamma.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageGammaFilter extends GPUImageFilter {
    float gamma = 1.0f;

    /**
     * Starts at 1.0; the library's default is 1.2.
     */
    public void setGamma(float gamma) {
        this.gamma = gamma;
    }
}
