/*
 * Result screen shown after a Wi-Fi boost. It swaps in a custom action bar title, fills native and
 * banner ad areas and may preload an interstitial when online, and displays a boost percentage
 * picked at random from a fixed list. The rate row opens the app's page through onClick. Pressing
 * back runs the default handling and then back(), which opens IntroActivity with a slide-right
 * transition.
 */
package com.melvevex.ram.booster.extreme.smart.clean.memory;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAdLayout;

import java.util.Random;

public class WifiBoostCompleteActivity extends AppCompatActivity implements View.OnClickListener {
    Context context;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    AnimationDrawable loadAnimation;
    ActionBar mActionBar;
    TextView title;
    RelativeLayout backlay;
    RelativeLayout app_cardsLay1,app_cardsLay2, app_cardsLay3;
    Handler handler = new Handler();
    TextView  boostStatus, gameName, gameDes, rateus_text, boostsuccess, netboostedPerValue
            ,gameName1, gameName2, gameName3,gameDes1, gameDes2, gameDes3, rateus_text1, rateus_text2, rateus_text3;
    /**
     * Values the displayed boost percentage is drawn from.
     */
    private int[] boostPercentages = {4, 6, 8, 10, 12, 15, 20, 22, 23, 28, 32, 35};
    private Random random = new Random();
    RelativeLayout RateUslay;

    private InterstitialAd interstitialAd;

    RelativeLayout bannerAdLay, dummyBannerContainer;

    LinearLayout adContainer;

    NativeAdLayout nativeAdContainer;
    RelativeLayout nativeContainerLay, nativeDummyContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        // All setup sits in one try. An exception at any step skips every later step, including
        // the random percentage set last, and is only logged.
        try {
            mActionBar = getSupportActionBar();
            assert mActionBar != null;
            mActionBar.setDisplayShowHomeEnabled(false);
            mActionBar.setDisplayShowTitleEnabled(false);

            View actionBar = LayoutInflater.from(this).inflate(R.layout.custom_actionbar, null);

            TextView mTitleTextView = (TextView) actionBar
                    .findViewById(R.id.title_text);

            mTitleTextView.setText(getResources().getString(R.string.wifibooster));
            mActionBar.setCustomView(actionBar);
            mActionBar.setDisplayShowCustomEnabled(true);

            Toolbar parent = (Toolbar) actionBar.getParent();
            parent.setContentInsetsAbsolute(0, 0);


            pref = PreferenceManager.getDefaultSharedPreferences(context);
            editor = pref.edit();

            setContentView(R.layout.activity_wifiboostcomplete);
            // This reassigns the same activity already stored at the top of onCreate.
            context = this;

            nativeContainerLay = (RelativeLayout) findViewById(R.id.nativeContainerLay);
            nativeAdContainer = (NativeAdLayout) findViewById(R.id.native_ad_container);
            nativeDummyContainer = (RelativeLayout) findViewById(R.id.native_dummy_container);
            bannerAdLay = (RelativeLayout) findViewById(R.id.bannerAdLay);
            dummyBannerContainer = (RelativeLayout) findViewById(R.id.dummy_banner_container);
            adContainer = (LinearLayout) findViewById(R.id.banner_container);

            // Online, both ad areas are made visible before Utils fills them. An interstitial is
            // loaded only when the shared Utils.interstitialAd exists but is not yet loaded.
            // Offline, both areas are hidden and no ad request is made.
            if (Utils.isNetworkConnected(context)) {
                nativeContainerLay.setVisibility(View.VISIBLE);
                Utils.loadNativeAd(this, nativeAdContainer, nativeDummyContainer, nativeContainerLay);
                bannerAdLay.setVisibility(View.VISIBLE);
                Utils.showFbBannerAd(context, adContainer, dummyBannerContainer, bannerAdLay);
                if (Utils.interstitialAd != null) {
                    if (!Utils.interstitialAd.isAdLoaded()) {
                        interstitialAd = Utils.forLoadInterstitial(context);
                    }
                }
            } else {
                bannerAdLay.setVisibility(View.GONE);
                nativeContainerLay.setVisibility(View.GONE);
            }

            RateUslay = (RelativeLayout) findViewById(R.id.RateUslay);

            boostStatus = (TextView) findViewById(R.id.boostStatus);
            boostsuccess = (TextView) findViewById(R.id.boostsuccess);
            gameName = (TextView) findViewById(R.id.gameName);
            gameDes = (TextView) findViewById(R.id.gameDes);
            rateus_text = (TextView) findViewById(R.id.rateus_text);
            netboostedPerValue = (TextView) findViewById(R.id.netboostedPerValue);

            netboostedPerValue.setTypeface(Application.RobotoRegular);
            boostStatus.setTypeface(Application.RobotoRegular);
            boostsuccess.setTypeface(Application.RobotoRegular);
            gameName.setTypeface(Application.RobotoRegular);
            gameDes.setTypeface(Application.RobotoRegular);
            rateus_text.setTypeface(Application.RobotoRegular);
            // RateUslay is the only view given this listener, so onClick handles just that id.
            RateUslay.setOnClickListener(this);

            // nextInt(length) returns 0 to 11 for the twelve entries, so every index is valid and
            // each value has a 1 in 12 chance. For example, rand 5 gives 15.
            int rand = random.nextInt(boostPercentages.length);
            int val = boostPercentages[rand];
            // Prepending an empty string converts the int to text. For example, 15 is shown as
            // "15", with no percent sign added here.
            netboostedPerValue.setText("" +val);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.RateUslay:
                // The page address comes from the app_url string resource and opens in whatever
                // app handles ACTION_VIEW for it.
                Intent rateUs = new Intent(Intent.ACTION_VIEW, Uri.parse(context.getResources().getString(R.string.app_url)));
                startActivity(rateUs);
                break;
        }
    }

    /**
     * Unlike the settings screen, this returns to IntroActivity, then finishes. Exceptions are
     * only logged.
     */
    public void back(){
        try {
            Intent it = new Intent(context, IntroActivity.class);
            startActivity(it);
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            finish();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The default handling finishes this activity first, and back() then starts IntroActivity
        // on top of that.
        super.onBackPressed();
        back();
    }


}
