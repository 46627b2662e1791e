// Stand-in for the GPU renderer (it needs an OpenGL ES 2 device, which the host here lacks): keeps its centre, colour, start and end.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.PointF;

public class GPUImageVignetteFilter extends GPUImageFilter {
    PointF center;
    float[] color;
    float start, end;

    public GPUImageVignetteFilter(PointF center, float[] color, float start, float end) {
        this.center = center;
        this.color = color;
        this.start = start;
        this.end = end;
    }
}
