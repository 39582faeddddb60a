// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): only the
// members this app calls. It loads blank ads and reports to its listener on the main looper.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
