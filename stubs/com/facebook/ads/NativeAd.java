// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): only the
// members this app calls. It loads blank ads and reports to its listener on the main looper.
package com.facebook.ads;

import android.content.Context;

public class NativeAd implements Ad {
    private AdListener listener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdLoader.load(this, listener);
    }
}
