// Stand-in for the GPU renderer (it needs an OpenGL ES 2 device, which the host here lacks): keeps its temperature.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageWhiteBalanceFilter extends GPUImageFilter {
    float temperature = 5000.0f;

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }
}
