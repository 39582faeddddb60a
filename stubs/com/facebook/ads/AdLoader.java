// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): only the
// members this app calls. It loads blank ads and reports to its listener on the main looper.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/** Loads every blank ad the same way: onAdLoaded, posted on the main looper. */
final class AdLoader {
    private AdLoader() {
    }

    static void load(final Ad ad, final AdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdLoaded(ad);
                }
            }
        });
    }
}
