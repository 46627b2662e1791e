// Stand-in for the ad service (not served on Maven Central): a request that no ad ever answers.
package com.google.android.gms.ads;

public class AdRequest {
}
