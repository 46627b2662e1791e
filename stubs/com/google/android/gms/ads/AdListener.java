// Stand-in for the ad service (not served on Maven Central): the closing callback of an ad.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
