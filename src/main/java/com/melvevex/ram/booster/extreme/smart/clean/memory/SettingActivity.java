/*
 * Settings screen that swaps in a custom action bar title, shows a banner ad and may preload an
 * interstitial when the device is online, and routes taps on four rows to the rating page, an
 * about dialog, a feedback email and a more-apps page. onCreate wires the rows to onClick, which
 * dispatches on view id. Pressing back runs the default handling and then back(), which opens
 * RamBooster with a slide-right transition.
 */
package com.melvevex.ram.booster.extreme.smart.clean.memory;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.InterstitialAd;

public class SettingActivity extends AppCompatActivity implements View.OnClickListener {
    Context context;
    ActionBar mActionBar;

    private int tempUnit;
    private boolean val;
    public static int value = 1;

    SharedPreferences pref;
    SharedPreferences.Editor editor;

    private RelativeLayout rateLay, aboutLay, feedbacklay, morelay;
    private String release;
    private String model;

    private RelativeLayout bannerAdLay, dummyBannerContainer;

    LinearLayout adContainer;
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The layout and context are set only after every action bar step succeeds, and the view
        // lookups and ad code below depend on both.
        try {
            mActionBar = getSupportActionBar();
            // When no support action bar exists, the next line throws NullPointerException, which
            // the first catch below handles.
            assert mActionBar != null;
            mActionBar.setDisplayShowHomeEnabled(false);
            mActionBar.setDisplayShowTitleEnabled(false);

            View actionBar = LayoutInflater.from(this).inflate(
                    R.layout.custom_actionbar, null);

            TextView mTitleTextView = (TextView) actionBar
                    .findViewById(R.id.title_text);

            mTitleTextView.setText(getResources().getString(R.string.action_settings));
            mActionBar.setCustomView(actionBar);
            mActionBar.setDisplayShowCustomEnabled(true);

            // The inflated custom view's parent is the Toolbar. Zeroing its content insets lets
            // the custom title span the full width instead of starting after the default start
            // inset.
            Toolbar parent = (Toolbar) actionBar.getParent();
            parent.setContentInsetsAbsolute(0, 0);
            setContentView(R.layout.activity_setting);
            context = this;

        }catch (NullPointerException e){
            e.printStackTrace();

        }
        catch (Exception e) {
            e.printStackTrace();
        }

				/*--------------------Facebook Banner------------------------------*/
        bannerAdLay = (RelativeLayout) findViewById(R.id.bannerAdLay);
        dummyBannerContainer = (RelativeLayout) findViewById(R.id.dummy_banner_container);
        adContainer = (LinearLayout) findViewById(R.id.banner_container);
        // Offline, the banner area is hidden and no ad work is started. Online, the banner is
        // requested, and a new interstitial is loaded only when the shared Utils.interstitialAd
        // exists but has not finished loading. A null shared ad loads nothing here.
        if (Utils.isNetworkConnected(context)) {
            bannerAdLay.setVisibility(View.VISIBLE);
            Utils.showFbBannerAd(context, adContainer, dummyBannerContainer, bannerAdLay);
            if (Utils.interstitialAd != null) {
                if (!Utils.interstitialAd.isAdLoaded()) {
                    interstitialAd = Utils.forLoadInterstitial(context);
                }
            }
        } else {
            bannerAdLay.setVisibility(View.GONE);
        }

        pref = PreferenceManager.getDefaultSharedPreferences(context);
        editor = pref.edit();


        rateLay = (RelativeLayout) findViewById(R.id.RateUslay);
        aboutLay = (RelativeLayout) findViewById(R.id.aboutuslay);
        morelay = (RelativeLayout) findViewById(R.id.moreappsLay);
        feedbacklay = (RelativeLayout) findViewById(R.id.feedbackLay);


        rateLay.setOnClickListener(this);
        aboutLay.setOnClickListener(this);
        morelay.setOnClickListener(this);
        feedbacklay.setOnClickListener(this);

        TextView aboutUsText = (TextView) findViewById(R.id.textView10);
        TextView rateUsText = (TextView) findViewById(R.id.textView11);

        TextView moreappTxt = (TextView) findViewById(R.id.moreappTxt);

        TextView feedbackTxt = (TextView) findViewById(R.id.feedbackTxt);
        // All four row labels use the shared typeface held by Application.RobotoRegular.
        aboutUsText.setTypeface(Application.RobotoRegular);
        rateUsText.setTypeface(Application.RobotoRegular);
        moreappTxt.setTypeface(Application.RobotoRegular);
        feedbackTxt.setTypeface(Application.RobotoRegular);

    }


    @Override
    public void onClick(View v) {
        // Only the four rows registered above reach this switch, so each has its own case.
        switch (v.getId()){
            case R.id.RateUslay:
                // The store or web address comes from the app_url string resource and is opened by
                // whatever app handles ACTION_VIEW for it.
                Intent rateUs = new Intent(Intent.ACTION_VIEW, Uri
                        .parse(getResources().getString(
                                R.string.app_url)));
                startActivity(rateUs);
                break;

            case R.id.aboutuslay:
                dialog();
                break;

            case R.id.feedbackLay:
                try {

                    // The subject reads like "<ver> [MODEL-RELEASE]".
                    release = android.os.Build.VERSION.RELEASE;
                    model = android.os.Build.MODEL;

                    Intent i = new Intent(Intent.ACTION_SEND);
                    // The message/rfc822 type narrows the chooser to apps that handle email
                    // messages.
                    i.setType("message/rfc822");
                    i.putExtra(Intent.EXTRA_EMAIL,
                            new String[]{getResources().getString(R.string.email)});
                    // For example, with MODEL "Pixel 3" and RELEASE "9" the bracketed part is
                    // "[Pixel 3-9]", placed after the ver string.
                    i.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.ver) + " [" + model + "-" + release + "]");
                    i.putExtra(Intent.EXTRA_TEXT, "");
                    startActivity(i);
                } catch (Exception e) {
                    // Any exception from building or starting the send intent, such as no app
                    // accepting it, ends in this toast rather than a crash.
                    Toast.makeText(context,
                            "Please Install app for email",
                            Toast.LENGTH_LONG).show();
                }

                break;

            case R.id.moreappsLay:
                Intent moreApps = new Intent(Intent.ACTION_VIEW, Uri
                        .parse(getResources().getString(
                                R.string.more_apps_url)));
                startActivity(moreApps);

                break;
        }

    }

    /**
     * Starts RamBooster, applies the slide-right animation pair, then finishes this screen. Any
     * exception is only logged.
     */
    public void back() {
        try {
            startActivity(new Intent(context, RamBooster.class));
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The default handling finishes this activity first. back() still starts RamBooster
        // afterwards, because starting an activity is not blocked by a pending finish.
        super.onBackPressed();

        back();
    }

    /**
     * Shows an untitled about dialog, inflated from alert_aboutus, whose OK button cancels it.
     */
    public void dialog() {
        final Dialog dialog = new Dialog(context);
        // Window features must be requested before setContentView at the end of this method, or
        // Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background lets the inflated layout's own background define the
        // dialog's visible shape.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        LayoutInflater li = LayoutInflater.from(context);
        View promptsView = li
                .inflate(R.layout.alert_aboutus, null);

        TextView content = (TextView) promptsView.findViewById(R.id.textView2);
        TextView tit = (TextView) promptsView.findViewById(R.id.textView4);

        content.setTypeface(Application.RobotoRegular);
        tit.setTypeface(Application.RobotoRegular);

        Button okbtn = (Button) promptsView.findViewById(R.id.dialogButton);
        // The listener reaches the dialog through the final local captured by this anonymous
        // class.
        okbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                dialog.cancel();

            }
        });

        dialog.setContentView(promptsView);
        dialog.show();

    }

}
