package com.melvevex.ram.booster.extreme.smart.clean.memory;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdView;

import java.util.ArrayList;

/**
 * State shared by the screens, and the ad and network helpers they call.
 */
public class Utils {
    /** Key of the intent extra that tells InterstitialAdsActivity which screen to open next. */
    public static final String SaveStateOfReturnActivity = "SaveStateOfReturnActivity";
    private static final String BANNER_PLACEMENT_ID = "banner";
    private static final String INTERSTITIAL_PLACEMENT_ID = "interstitial";
    private static final String NATIVE_PLACEMENT_ID = "native";

    /** Installed apps, largest first, built by IntroActivity on API 26+. */
    public static ArrayList<RunningItem> mApps = new ArrayList<RunningItem>();
    public static InterstitialAd interstitialAd;
    public static boolean isBoosted;

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The dummy container shows until the banner loads into adContainer; on an error the whole
     * banner area is hidden.
     */
    public static void showFbBannerAd(Context context, final LinearLayout adContainer,
                                      final RelativeLayout dummyBannerContainer, final RelativeLayout bannerAdLay) {
        final AdView adView = new AdView(context, BANNER_PLACEMENT_ID, AdSize.BANNER_HEIGHT_50);
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                bannerAdLay.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                dummyBannerContainer.setVisibility(View.GONE);
                adContainer.addView(adView);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        adView.loadAd();
    }

    public static InterstitialAd forLoadInterstitial(Context context) {
        interstitialAd = new InterstitialAd(context, INTERSTITIAL_PLACEMENT_ID);
        interstitialAd.loadAd();
        return interstitialAd;
    }

    /**
     * Same pattern as the banner: the dummy shows until the ad loads, an error hides the area.
     */
    public static void loadNativeAd(final Activity activity, final NativeAdLayout nativeAdLayout,
                                    final RelativeLayout nativeDummyContainer, final RelativeLayout nativeContainerLay) {
        final NativeAd nativeAd = new NativeAd(activity, NATIVE_PLACEMENT_ID);
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                nativeContainerLay.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                nativeDummyContainer.setVisibility(View.GONE);
                nativeAdLayout.addView(NativeAdView.render(activity, nativeAd));
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        nativeAd.loadAd();
    }

    public static float convertDpToPixel(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Returns 1 when no item of the list has that package, else 0.
     */
    public static int duplicateCheck(ArrayList<RunningItem> list, String packageName) {
        for (RunningItem item : list) {
            if (packageName.equals(item.getPak())) {
                return 0;
            }
        }
        return 1;
    }
}
