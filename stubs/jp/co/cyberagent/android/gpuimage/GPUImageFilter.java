// Stand-in for the GPU renderer (it needs an OpenGL ES 2 device, which the host here lacks): a filter only keeps the values it is given; nothing is drawn with it.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageFilter {
}
