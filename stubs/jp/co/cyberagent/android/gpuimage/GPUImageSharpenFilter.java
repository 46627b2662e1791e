// Stand-in for the GPU renderer (it needs an OpenGL ES 2 device, which the host here lacks): keeps its sharpness.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageSharpenFilter extends GPUImageFilter {
    float sharpness = 0.0f;

    public void setSharpness(float sharpness) {
        this.sharpness = sharpness;
    }
}
