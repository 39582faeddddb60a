// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): only the
// members this app calls. It loads blank ads and reports to its listener on the main looper.
// render() gives a blank view for the loaded native ad.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAdView {
    public static View render(Context context, NativeAd nativeAd) {
        View view = new View(context);
        view.setMinimumHeight((int) (120 * context.getResources().getDisplayMetrics().density));
        return view;
    }
}
