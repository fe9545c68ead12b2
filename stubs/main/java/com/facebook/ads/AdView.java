// Stand-in for the ad network's SDK, which can't be had here (see README): a banner ad's view. No
// ad network is reachable, so loading brings no ad and the view stays empty, with no height.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    /**
     * Placement id and size are ignored here, whereas the SDK's view uses them to request and size
     * its banner.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }

    /** Holds no ad and no listener, so there is nothing to release. */
    public void destroy() {
    }
}
