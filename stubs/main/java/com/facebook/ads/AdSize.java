// Stand-in for the ad network's SDK, which can't be had here (see README): a banner's size.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
