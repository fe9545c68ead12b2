// Stand-in for the ad network's SDK, which can't be had here (see README): why an ad failed.
package com.facebook.ads;

public class AdError {
}
