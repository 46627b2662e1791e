package com.lorvanix.rainbowcameraeffect;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * The pass-through filter, shown when every adjustment is at its neutral value.
 */
public class PFPE_NoneFilter extends GPUImageFilter {
}
