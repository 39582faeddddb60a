/*
 * Robolectric tests open the app's screens, click or press back, and check the next started
 * intent, which Host.nextStarted returns in order. Host.reset runs before each test. The tests
 * cover the settings actions, the Wi-Fi boost flow and the ad screen's routing. Calling
 * loadInterstitial before a click sends that click through InterstitialAdsActivity, with the
 * screen's SCREENS index as the Utils.SaveStateOfReturnActivity extra. The last two tests check
 * that every SCREENS entry fills its ads when online and hides them when offline.
 */
package com.melvevex.ram.booster.extreme.smart.clean.memory;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** Jobs 8-11: settings, Wi-Fi boost, the interstitial screen and the ads. */
@RunWith(RobolectricTestRunner.class)
public class SettingsWifiAdsTest {
    /** Every screen with a banner, in the order of the values InterstitialAdsActivity maps to them. */
    private static final List<Class<? extends Activity>> SCREENS = Arrays.asList(IntroActivity.class,
            LoadingActivity.class, RamBooster.class, SettingActivity.class, WifiBoosterActivity.class,
            WifiBoostCompleteActivity.class);
    /**
     * The application context from the Robolectric runtime, used to load the interstitial and
     * build intents for the ad screen.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Runs before every test, so each test begins from Host's reset state.
        Host.reset();
    }

    private static String next() {
        // Works only for an intent with a component: a null intent, or one without a component,
        // makes getComponent or getClassName throw NullPointerException.
        return Host.nextStarted().getComponent().getClassName();
    }

    private void loadInterstitial() {
        // The stub InterstitialAd sets loaded only inside a post on the main looper.
        Utils.forLoadInterstitial(context);
        // Advances the looper 10 ms so that post runs and the ad counts as loaded before the next
        // step.
        Host.idleFor(10);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    @Test
    public void settingsRateAboutFeedbackMoreAppsAndBack() {
        RamBooster ram = Robolectric.buildActivity(RamBooster.class).setup().get();
        // The settings button is in the action bar's custom view, not in the activity's content
        // view.
        ram.getSupportActionBar().getCustomView().findViewById(R.id.settingLay).performClick();
        assertEquals(SettingActivity.class.getName(), next());

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings, R.id.RateUslay);
        assertEquals(settings.getString(R.string.app_url), Host.nextStarted().getDataString());
        click(settings, R.id.moreappsLay);
        assertEquals(settings.getString(R.string.more_apps_url), Host.nextStarted().getDataString());

        click(settings, R.id.aboutuslay);
        Dialog about = ShadowDialog.getLatestDialog();
        assertTrue(about.isShowing());
        about.findViewById(R.id.dialogButton).performClick();
        assertFalse(about.isShowing());

        click(settings, R.id.feedbackLay);
        Intent mail = Host.nextStarted();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        assertArrayEquals(new String[] {settings.getString(R.string.email)}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(settings.getString(R.string.ver) + " [" + Build.MODEL + "-" + Build.VERSION.RELEASE + "]",
                mail.getStringExtra(Intent.EXTRA_SUBJECT));

        // With this set, Robolectric's startActivity throws when no activity matches the intent.
        // The second feedback click therefore takes the app's no-mail-app path, and the toast text
        // is checked.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(settings, R.id.feedbackLay);
        assertEquals("Please Install app for email", ShadowToast.getTextOfLatestToast());

        // Back from settings starts RamBooster rather than just finishing.
        settings.onBackPressed();
        assertEquals(RamBooster.class.getName(), next());
    }

    @Test
    public void settingsIconGoesThroughALoadedInterstitial() {
        loadInterstitial();
        RamBooster ram = Robolectric.buildActivity(RamBooster.class).setup().get();
        ram.getSupportActionBar().getCustomView().findViewById(R.id.settingLay).performClick();
        Intent intent = Host.nextStarted();
        assertEquals(InterstitialAdsActivity.class.getName(), intent.getComponent().getClassName());
        // 3 is SettingActivity's index in SCREENS.
        assertEquals(3, intent.getIntExtra(Utils.SaveStateOfReturnActivity, -1));
    }

    @Test
    public void wifiBoostFromBothButtonsToTheResultAndBack() {
        RamBooster ram = Robolectric.buildActivity(RamBooster.class).setup().get();
        ram.getSupportActionBar().getCustomView().findViewById(R.id.wifiLay).performClick();
        assertEquals(WifiBoosterActivity.class.getName(), next());
        // A new RamBooster is built to test the second way into the Wi-Fi booster, the wifiButton
        // in the content view.
        ram = Robolectric.buildActivity(RamBooster.class).setup().get();
        click(ram, R.id.wifiButton);
        assertEquals(WifiBoosterActivity.class.getName(), next());

        WifiBoosterActivity booster = Robolectric.buildActivity(WifiBoosterActivity.class).setup().get();
        click(booster, R.id.wifiBoostButton);
        assertEquals(WifiBoostCompleteActivity.class.getName(), next());
        // A new booster is built so back is pressed on a screen where no boost button was clicked.
        booster = Robolectric.buildActivity(WifiBoosterActivity.class).setup().get();
        booster.onBackPressed();
        assertEquals(RamBooster.class.getName(), next());

        WifiBoostCompleteActivity done = Robolectric.buildActivity(WifiBoostCompleteActivity.class).setup().get();
        String percent = ((TextView) done.findViewById(R.id.netboostedPerValue)).getText().toString();
        // The boosted percent must be one of these twelve values. The value found is passed as the
        // failure message.
        assertTrue(percent, Arrays.asList("4", "6", "8", "10", "12", "15", "20", "22", "23", "28", "32", "35").contains(percent));
        click(done, R.id.RateUslay);
        assertEquals(done.getString(R.string.app_url), Host.nextStarted().getDataString());
        done.onBackPressed();
        // Back from the result screen goes to IntroActivity, not to the booster or RamBooster.
        assertEquals(IntroActivity.class.getName(), next());

        loadInterstitial();
        booster = Robolectric.buildActivity(WifiBoosterActivity.class).setup().get();
        click(booster, R.id.wifiBoostButton);
        // 5 is WifiBoostCompleteActivity's index in SCREENS.
        assertEquals(5, Host.nextStarted().getIntExtra(Utils.SaveStateOfReturnActivity, -1));
    }

    @Test
    public void interstitialOpensTheScreenItWasGivenOnceDismissed() {
        // Values 0 to 5 cover the six screens, and 6 is one past the end. For example, val 2
        // expects RamBooster and a finishing ad screen, while val 6 expects nothing started and
        // the ad screen left open.
        for (int val = 0; val <= 6; val++) {
            loadInterstitial();
            Intent intent = new Intent(context, InterstitialAdsActivity.class).putExtra(Utils.SaveStateOfReturnActivity, val);
            InterstitialAdsActivity ad = Robolectric.buildActivity(InterstitialAdsActivity.class, intent).setup().get();
            // The stub's show() posts the displayed and dismissed callbacks, so the looper must
            // run before the dismissal can start the next screen.
            Host.idleFor(10);
            if (val < SCREENS.size()) {
                assertEquals(SCREENS.get(val).getName(), next());
                assertTrue(ad.isFinishing());
            } else {
                assertNull(Host.nextStarted());
                assertFalse(ad.isFinishing());
            }
        }
        loadInterstitial();
        // This intent has no extra. The expected result is IntroActivity, the same screen as value
        // 0.
        Robolectric.buildActivity(InterstitialAdsActivity.class).setup();
        Host.idleFor(10);
        assertEquals(IntroActivity.class.getName(), next());

        // an ad that has not loaded is skipped, and the screen it led to opens at once
        Utils.interstitialAd = new InterstitialAd(context, "unloaded");
        // This ad is never given loadAd, so isAdLoaded is false and show() returns false. Value 2
        // should then open RamBooster at once without idling the looper.
        Intent intent = new Intent(context, InterstitialAdsActivity.class).putExtra(Utils.SaveStateOfReturnActivity, 2);
        assertTrue(Robolectric.buildActivity(InterstitialAdsActivity.class, intent).setup().get().isFinishing());
        assertEquals(RamBooster.class.getName(), next());
    }

    /**
     * A filled ad area is visible, its placeholder is gone, and its container holds exactly one
     * child.
     */
    private static void assertBannerFilled(Activity screen, int area, int dummy, int container) {
        assertEquals(View.VISIBLE, screen.findViewById(area).getVisibility());
        assertEquals(View.GONE, screen.findViewById(dummy).getVisibility());
        assertEquals(1, ((ViewGroup) screen.findViewById(container)).getChildCount());
    }

    @Test
    public void onlineEveryScreenFillsItsAds() {
        for (Class<? extends Activity> type : SCREENS) {
            Activity screen = Robolectric.buildActivity(type).setup().get();
            // The stubs post onAdLoaded on the main looper, so the banners fill only after the
            // looper runs.
            Host.idleFor(10);
            assertBannerFilled(screen, R.id.bannerAdLay, R.id.dummy_banner_container, R.id.banner_container);
            // Only RamBooster has a second banner, with ids ending in 1.
            if (screen instanceof RamBooster) {
                assertBannerFilled(screen, R.id.bannerAdLay1, R.id.dummy_banner_container1, R.id.banner_container1);
            }
            // Only the result screen has a native ad area.
            if (screen instanceof WifiBoostCompleteActivity) {
                assertBannerFilled(screen, R.id.nativeContainerLay, R.id.native_dummy_container, R.id.native_ad_container);
            }
        }
        // After the screens have opened online, Utils holds an interstitial that has loaded.
        assertTrue(Utils.interstitialAd.isAdLoaded());
    }

    @Test
    public void offlineEveryScreenHidesItsAds() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the screens see no connection, so nothing is loaded and the
        // looper is not idled.
        shadowOf(cm).setActiveNetworkInfo(null);
        for (Class<? extends Activity> type : SCREENS) {
            Activity screen = Robolectric.buildActivity(type).setup().get();
            assertEquals(View.GONE, screen.findViewById(R.id.bannerAdLay).getVisibility());
            if (screen instanceof RamBooster) {
                assertEquals(View.GONE, screen.findViewById(R.id.bannerAdLay1).getVisibility());
            }
            if (screen instanceof WifiBoostCompleteActivity) {
                assertEquals(View.GONE, screen.findViewById(R.id.nativeContainerLay).getVisibility());
            }
        }
        // While offline, no screen created an interstitial, so the field stays null.
        assertNull(Utils.interstitialAd);
    }
}
