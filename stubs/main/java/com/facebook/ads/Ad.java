// Stand-in for the ad network's SDK, which can't be had here (see README): an ad that the app holds.
package com.facebook.ads;

public interface Ad {
}
