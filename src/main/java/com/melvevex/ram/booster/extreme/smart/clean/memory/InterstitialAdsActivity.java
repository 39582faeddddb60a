/*
 * Shows the interstitial ad held in Utils.interstitialAd, if one is loaded, and then forwards to
 * one of six screens picked by an integer extra. onCreate reads the extra before it tries the ad.
 * When the ad is shown, the forward waits for the dismissal callback. When no ad is shown, the end
 * of onCreate forwards at once. onDestroy destroys the shared ad object, so the next screen meets
 * an ad that has already been destroyed.
 */
package com.melvevex.ram.booster.extreme.smart.clean.memory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

public class InterstitialAdsActivity extends Activity {

	Context context;
	/**
	 * Index of the screen to open next. It stays 0, which means IntroActivity, when the intent has
	 * no extras; Bundle.getInt also gives 0 when the key is absent. A value outside 0..5 opens
	 * nothing, and this activity stays on its own layout.
	 */
	private int val;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_interstitial_ads);

		context = this;

		// ===============GETTING VALUES FROM PREVIOUS ACTIVITY=================//

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			val = extras.getInt(Utils.SaveStateOfReturnActivity);
		}

		// ===============SHOWING INTERSTITIAL ADS IN THIS ACTIVITY=================//
		boolean shown = false;
		try {
			if (Utils.interstitialAd != null && Utils.interstitialAd.isAdLoaded()) {
				// The listener is attached only after show(), and only when an ad is loaded. If no
				// ad is shown, dismissal never fires, so the end of onCreate forwards instead.
				Utils.interstitialAd.show();

				Utils.interstitialAd.setAdListener(new InterstitialAdListener() {

					@Override
					public void onInterstitialDisplayed(Ad ad) {
						Log.e("", "Interstitial ad displayed.");
					}

					@Override
					public void onInterstitialDismissed(Ad ad) {
						Log.e("", "Interstitial ad dismissed.");

						// These branches must stay in step with the order of the next array below;
						// reordering one without the other sends the two paths to different
						// screens.
						if (val == 0) {
							startActivity(new Intent(InterstitialAdsActivity.this, IntroActivity.class));
							finish();
						} else if (val == 1) {
							startActivity(new Intent(InterstitialAdsActivity.this, LoadingActivity.class));
							finish();
						} else if (val == 2) {
							startActivity(new Intent(InterstitialAdsActivity.this, RamBooster.class));
							finish();
						} else if (val == 3) {
							startActivity(new Intent(InterstitialAdsActivity.this, SettingActivity.class));
							finish();
						} else if (val == 4) {
							startActivity(new Intent(InterstitialAdsActivity.this, WifiBoosterActivity.class));
							finish();
						} else if (val == 5) {
							startActivity(new Intent(InterstitialAdsActivity.this, WifiBoostCompleteActivity.class));
							finish();
						}
					}

					@Override
					public void onError(Ad ad, AdError adError) {
						Log.e("", "Interstitial ad failed to load: " + adError.getErrorMessage());
					}

					@Override
					public void onAdLoaded(Ad ad) {
						Log.d("", "Interstitial ad is loaded and ready to be displayed!");
					}

					@Override
					public void onAdClicked(Ad ad) {
						Log.d("", "Interstitial ad clicked!");
					}

					@Override
					public void onLoggingImpression(Ad ad) {
						Log.d("", "Interstitial ad impression logged!");
					}
				});
				shown = true;
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// No ad loaded, or show() threw: go on to the screen the dismissal would have opened.
		Class<?>[] next = {IntroActivity.class, LoadingActivity.class, RamBooster.class, SettingActivity.class,
				WifiBoosterActivity.class, WifiBoostCompleteActivity.class};
		// Example: val 2 with no ad loaded opens next[2], RamBooster, and then finishes. A
		// negative or too large val opens nothing.
		if (!shown && val >= 0 && val < next.length) {
			startActivity(new Intent(this, next[val]));
			finish();
		}
	}

	@Override
	protected void onDestroy() {

		// Uses the same null guard as onCreate, because the shared ad may never have been created.
		if (Utils.interstitialAd != null) {
			Utils.interstitialAd.destroy();
		}
		super.onDestroy();
	}
}
