/*
 * Sets up a custom action bar titled with the Wi-Fi booster string and lays out the screen. On a
 * live network it also shows the banner and reloads a pending interstitial. The boost button goes
 * to WifiBoostCompleteActivity, through InterstitialAdsActivity when an interstitial is ready, and
 * then finishes this screen; back returns to RamBooster. All of onCreate sits in one try, so any
 * failure is only printed and the rest of the setup is skipped.
 */
package com.melvevex.ram.booster.extreme.smart.clean.memory;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Wi-Fi boost screen: one button that leads to WifiBoostCompleteActivity.
 */
public class WifiBoosterActivity extends AppCompatActivity implements View.OnClickListener {
    Context context;
    ActionBar mActionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for the click and back handlers, which build their intents from it.
        context = this;
        try {
            mActionBar = getSupportActionBar();
            mActionBar.setDisplayShowHomeEnabled(false);
            mActionBar.setDisplayShowTitleEnabled(false);
            View actionBar = LayoutInflater.from(this).inflate(R.layout.custom_actionbar, null);
            TextView mTitleTextView = (TextView) actionBar.findViewById(R.id.title_text);
            mTitleTextView.setText(getResources().getString(R.string.wifibooster));
            mActionBar.setCustomView(actionBar);
            mActionBar.setDisplayShowCustomEnabled(true);
            // The inflated custom view is placed inside the support Toolbar, and zeroing its
            // content insets lets the custom bar span the full width.
            Toolbar parent = (Toolbar) actionBar.getParent();
            parent.setContentInsetsAbsolute(0, 0);

            setContentView(R.layout.activity_wifibooster);

            RelativeLayout bannerAdLay = (RelativeLayout) findViewById(R.id.bannerAdLay);
            RelativeLayout dummyBannerContainer = (RelativeLayout) findViewById(R.id.dummy_banner_container);
            LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
            // Offline, the banner area is hidden and no ad is requested.
            if (Utils.isNetworkConnected(context)) {
                bannerAdLay.setVisibility(View.VISIBLE);
                Utils.showFbBannerAd(context, adContainer, dummyBannerContainer, bannerAdLay);
                // Reloads only an interstitial that was created earlier and has not loaded; when
                // none exists, none is requested here.
                if (Utils.interstitialAd != null && !Utils.interstitialAd.isAdLoaded()) {
                    Utils.forLoadInterstitial(context);
                }
            } else {
                bannerAdLay.setVisibility(View.GONE);
            }

            Button boostButton = (Button) findViewById(R.id.wifiBoostButton);
            boostButton.setTypeface(Application.RobotoRegular);
            boostButton.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (Utils.interstitialAd != null && Utils.interstitialAd.isAdLoaded()) {
            Intent intent = new Intent(context, InterstitialAdsActivity.class);
            intent.putExtra(Utils.SaveStateOfReturnActivity, 5); // 5 means go to WifiBoostCompleteActivity Screen
            startActivity(intent);
        } else {
            startActivity(new Intent(context, WifiBoostCompleteActivity.class));
        }
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        // Finishing removes this screen from the back stack, so backing out of the next screen
        // does not return here.
        finish();
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity, and then RamBooster is started explicitly with the reverse
        // slide.
        super.onBackPressed();
        startActivity(new Intent(context, RamBooster.class));
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }
}
