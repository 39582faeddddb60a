/*
 * Shows the processes held in the shared LoadingActivity.runningList as a checkable list, with an
 * arc gauge and counters for used and free RAM, and boosts the checked ones on request. Every item
 * starts checked, and mSelectedPositions holds the checked indexes into runningList;
 * getMemorySize, the confirm dialog, the boost thread and dismiss all read that list. Confirming
 * the dialog starts several delayed steps: a background thread calls killBackgroundProcesses for
 * each selected package, a rocket animation plays, and its end starts the result sequence. That
 * sequence finally removes the boosted items from runningList and redraws the gauge. The done,
 * settings and Wi-Fi controls move to other screens and finish this one, going through an
 * interstitial screen when a shared ad is already loaded.
 */
package com.melvevex.ram.booster.extreme.smart.clean.memory;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

//Contain All Running Apps Information Also provide facility to Boost RAM Means closing useless apps
public class RamBooster extends AppCompatActivity implements OnClickListener {
    Context context;

    private RelativeLayout bannerAdLay, bannerAdLay1;
    private RelativeLayout dummyBannerContainer, dummyBannerContainer1;
    LinearLayout adContainer, adContainer1;
    private InterstitialAd interstitialAd;
    private Animation bottomToUp, alphaAnim, fadeIn, bottomTopAnimation, shakeAnim, grow_from_middle, pulse, heartBeatAnim, topToBottomFog, toMidAnimation, topToBottomSmoke, rotation, fadeOut, fromMidAnimation, toptoFixposAnim, tickShakeAnim, upwardAnim;

    private RamBoosterAdapter rAdaptor;

    private ImageView appImg1, appImg2, appImg3, appImg4, appIcon, rewardImage, tickImage;
    private ImageView rocketImg, rocketFogImg, rippleImg, rocketSmoke, snowImg1, logo, rateStarImage;
    private RelativeLayout moreAppbtn, SettingLay, tickLay;
    private RecyclerView runningRecycler;

    TextView processTitle, noItemTxt;
    private RelativeLayout rocketLay, animationLay, processingAppLay, wifiLay;
    private RelativeLayout bottomHeader, appLay, MainLay, settingLay;
    private LinearLayout bottomLay;
    RunningItem app;

    /**
     * progress is the gauge step, while usedProgress and freeProgress are the figures the counter
     * runnables display. processSize is the number of selected apps, recorded when the boost is
     * confirmed.
     */
    private int progress = 0, usedProgress = 0, freeProgress = 0, processSize = 0, forCheckSize = 0;
    /**
     * Both values are in megabytes. availableMegs is set as a side effect of available(), and
     * ramused is total minus available.
     */
    private long availableMegs, ramused;
    private int totalAppsCount;

    TextView tvRunningAppsCount, tvRamUsedByApps, ramUsed, ramFree, pleaseWaitText, killingMsg, memoryCleanedMsg;
    private Button boostNow, doneButton, wifiButton;
    boolean wait;
    public int checkBack;
    /**
     * progressWheelAnimation picks the up or down version of each counting runnable and stores it
     * here, and the timer tasks post whichever one is stored.
     */
    private Runnable runner, usedRunner, freeRunner;
    /**
     * These hold the last value each counter settled on, so the next count starts from what is on
     * screen rather than from zero.
     */
    private int ramUsedFigure, ramFreeFigure;
    private ArcProgress ram_progress;
    private Handler handler;
    /**
     * Total RAM in megabytes, set as a side effect of getTotalMemory and used as the divisor for
     * the gauge percentage.
     */
    private int total_memory;
    /**
     * timer drives the gauge, and the other two drive the text counters. Each runnable cancels its
     * own timer once it reaches its target.
     */
    private Timer timer, ramUsedTimer, ramFreeTimer;
    /**
     * Static, and set to true as soon as a boost is confirmed, so it outlives this activity
     * instance.
     */
    public static boolean isRamBoosterBoosted = false;

    ActionBar mActionBar;

    public int ramPercentage = 0;
    String memoryCleaned;
    private LayoutInflater mInflater;
    /**
     * Indexes into LoadingActivity.runningList, in the order they were added. Taps append or
     * remove by value, so this list is not kept sorted.
     */
    ArrayList<Integer> mSelectedPositions = new ArrayList<>();

    boolean isBackOfCardShowing = true;


    /**
     * Builds the screen and staggers its entrance with delayed posts: the ripple at 200 ms, the
     * gauge and the app icons at 1000 ms, and the boost button at 2000 ms. Any exception thrown
     * during setup is caught and printed, so the activity stays open even if a later step fails.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            //setup custom actionbar in activity
            mActionBar = getSupportActionBar();
            assert mActionBar != null;
            mActionBar.setDisplayShowHomeEnabled(false);
            mActionBar.setDisplayShowTitleEnabled(false);
            LayoutInflater mInflater = LayoutInflater.from(this);
            View actionBar = mInflater.inflate(R.layout.custom_actionbar, null);
            TextView mTitleTextView = (TextView) actionBar
                    .findViewById(R.id.title_text);
            mTitleTextView.setText(getResources().getString(R.string.app_name));
            mActionBar.setCustomView(actionBar);
            mActionBar.setDisplayShowCustomEnabled(true);
            // The custom bar sits inside the support Toolbar, and zeroing its insets lets the
            // custom view span the full width.
            Toolbar parent = (Toolbar) actionBar.getParent();
            parent.setContentInsetsAbsolute(0, 0);

            setContentView(R.layout.activity_ram_booster);
            context = this;

            //add banner ad
            bannerAdLay = (RelativeLayout) findViewById(R.id.bannerAdLay);
            dummyBannerContainer = (RelativeLayout) findViewById(R.id.dummy_banner_container);
            adContainer = (LinearLayout) findViewById(R.id.banner_container);

            // Both banner areas are shown only when a network is available and are removed from
            // the layout otherwise.
            if (Utils.isNetworkConnected(context)) {
                bannerAdLay.setVisibility(View.VISIBLE);
                Utils.showFbBannerAd(context, adContainer, dummyBannerContainer, bannerAdLay);

                //preload interstitial ad
                if (Utils.interstitialAd != null && !Utils.interstitialAd.isAdLoaded()) {
                    interstitialAd = Utils.forLoadInterstitial(context);
                }
            } else {
                bannerAdLay.setVisibility(View.GONE);
            }

            //add banner ad 2
            bannerAdLay1 = (RelativeLayout) findViewById(R.id.bannerAdLay1);
            dummyBannerContainer1 = (RelativeLayout) findViewById(R.id.dummy_banner_container1);
            adContainer1 = (LinearLayout) findViewById(R.id.banner_container1);

            if (Utils.isNetworkConnected(context)) {
                bannerAdLay1.setVisibility(View.VISIBLE);
                Utils.showFbBannerAd(context, adContainer1, dummyBannerContainer1, bannerAdLay1);
            } else {
                bannerAdLay1.setVisibility(View.GONE);
            }

            mInflater = LayoutInflater.from(this);

            handler = new Handler();

            tvRunningAppsCount = (TextView) findViewById(R.id.running_apps_count);


            tvRamUsedByApps = (TextView) findViewById(R.id.ram_used_by_apps);
            ramUsed = (TextView) findViewById(R.id.ram_used);
            noItemTxt = (TextView) findViewById(R.id.noItemTxt);
            noItemTxt.setVisibility(View.GONE);

            processTitle = (TextView) findViewById(R.id.processTitle);
            bottomHeader = (RelativeLayout) findViewById(R.id.bottomHeader);
            ram_progress = (ArcProgress) findViewById(R.id.ram_progress);

            ramFree = (TextView) findViewById(R.id.ram_free);

            rewardImage = (ImageView) findViewById(R.id.rewardImage);

            appIcon = (ImageView) findViewById(R.id.appIcon);
            tickImage = (ImageView) findViewById(R.id.tickImage);
            wifiLay = (RelativeLayout) actionBar.findViewById(R.id.wifiLay);
            wifiLay.setVisibility(View.VISIBLE);
            wifiLay.setOnClickListener(this);
            SettingLay = (RelativeLayout) actionBar.findViewById(R.id.settingLay);
            SettingLay.setOnClickListener(this);
            SettingLay.setVisibility(View.VISIBLE);
            logo = (ImageView) actionBar.findViewById(R.id.logo);
            logo.setVisibility(View.VISIBLE);
            rippleImg = (ImageView) actionBar.findViewById(R.id.rippleImg);

            // The ripple is loaded inside the post, so the pulse starts only after the action bar
            // is on screen.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pulse = AnimationUtils.loadAnimation(RamBooster.this, R.anim.pulse);
                    rippleImg.startAnimation(pulse);
                    rippleImg.setVisibility(View.VISIBLE);
                }
            }, 200);

            appLay = (RelativeLayout) findViewById(R.id.appLay);
            tickLay = (RelativeLayout) findViewById(R.id.tickLay);
            MainLay = (RelativeLayout) findViewById(R.id.mainLay);

            bottomLay = (LinearLayout) findViewById(R.id.BottomLay);
            animationLay = (RelativeLayout) findViewById(R.id.animation_lay);
            processingAppLay = (RelativeLayout) findViewById(R.id.processingAppLay);

            pleaseWaitText = (TextView) findViewById(R.id.pleaseWaitText);
            killingMsg = (TextView) findViewById(R.id.killingMsg);
            memoryCleanedMsg = (TextView) findViewById(R.id.memoryCleanedMsg);


            // The four preview icons come from the first four list items. With fewer than four
            // items, get throws and the catch logs it, so the remaining images keep whatever the
            // layout gives them.
            try {
                appImg1 = (ImageView) findViewById(R.id.appImg1);
                appImg2 = (ImageView) findViewById(R.id.appImg2);
                appImg3 = (ImageView) findViewById(R.id.appImg3);
                appImg4 = (ImageView) findViewById(R.id.appImg4);
                appImg1.setImageDrawable(LoadingActivity.runningList.get(0).getIcon());
                appImg2.setImageDrawable(LoadingActivity.runningList.get(1).getIcon());
                appImg3.setImageDrawable(LoadingActivity.runningList.get(2).getIcon());
                appImg4.setImageDrawable(LoadingActivity.runningList.get(3).getIcon());
            } catch (Exception e) {
                Log.d("RamBooster", "Set AppLay Images Exception: " + e.getMessage());
            }


            doneButton = (Button) findViewById(R.id.doneButton);
            wifiButton = (Button) findViewById(R.id.wifiButton);
            boostNow = (Button) findViewById(R.id.btn_boost_now);
            doneButton.setTypeface(Application.RobotoRegular);
            wifiButton.setTypeface(Application.RobotoRegular);
            boostNow.setTypeface(Application.RobotoRegular);


            boostNow.setOnClickListener(this);
            doneButton.setOnClickListener(this);
            wifiButton.setOnClickListener(this);

            runningRecycler = (RecyclerView) findViewById(R.id.runningList);

            runningRecycler.setLayoutManager(new LinearLayoutManager(context));
            rAdaptor = new RamBoosterAdapter(context);

            runningRecycler.setAdapter(rAdaptor);

            runningRecycler.addOnItemTouchListener(new RecyclerTouchListener(context, runningRecycler, new ClickListener() {
                @Override
                public void onClick(View view, final int position) {
                    // Once a boost is confirmed the animation layer shows and the selection stays
                    // as confirmed, since the boost thread walks mSelectedPositions.
                    if (animationLay.getVisibility() == View.VISIBLE) {
                        return;
                    }
                    // Selection is stored on the item itself, which the adapter reads to tick the
                    // checkbox, and the same change is mirrored into mSelectedPositions.
                    RunningItem app = LoadingActivity.runningList.get(position);
                    if (app.isSelected()) {
                        app.setSelected(false);
                    } else {
                        app.setSelected(true);
                    }
                    if (app.isSelected()) {
                        mSelectedPositions.add(position);
                    } else {
                        // Integer.valueOf makes this remove the matching index value; a plain int
                        // would be taken as a list position. Example: with [0, 2, 5], unchecking
                        // row 5 removes the value 5, not element 5.
                        mSelectedPositions.remove(Integer.valueOf(position));
                    }
                    rAdaptor.notifyDataSetChanged();
                }

                @Override
                public void onLongClick(View view, int position) {
                }
            }));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                bottomHeader.setElevation(10f);
            }

            // popoulate selected position list   default all items are selected
            for (int i = 0; i < LoadingActivity.runningList.size(); i++) {
                mSelectedPositions.add(i);
            }
            // Equal to the list size here, since every index was added by the loop above.
            totalAppsCount = mSelectedPositions.size();

            tvRunningAppsCount.setText("" + LoadingActivity.runningList.size());
            // This must come after the loop, because getMemorySize sums only the selected
            // positions and would return 0 on an empty selection.
            tvRamUsedByApps.setText(formatSize(getMemorySize()) + " " + getResources().getString(R.string.can_save));
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressWheelAnimation();
                }
            }, 1000);


            bottomTopAnimation = AnimationUtils.loadAnimation(this, R.anim.bottomtop);
            grow_from_middle = AnimationUtils.loadAnimation(context, R.anim.grow_from_middle);
            fadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in);
            pulse = AnimationUtils.loadAnimation(this, R.anim.pulse);
            heartBeatAnim = AnimationUtils.loadAnimation(this, R.anim.heart_beat);
            tickShakeAnim = AnimationUtils.loadAnimation(this, R.anim.tick_shake);

            TextView ram_used_label = (TextView) findViewById(R.id.ram_used_label);
            TextView ram_free_label = (TextView) findViewById(R.id.ram_free_label);
            TextView running_apps_count_label = (TextView) findViewById(R.id.running_apps_count_label);
            TextView insText = (TextView) findViewById(R.id.insText);
            ramUsed.setTypeface(Application.RobotoRegular);
            noItemTxt.setTypeface(Application.RobotoRegular);
            ramFree.setTypeface(Application.RobotoRegular);
            tvRunningAppsCount.setTypeface(Application.RobotoRegular);
            tvRamUsedByApps.setTypeface(Application.RobotoRegular);
            pleaseWaitText.setTypeface(Application.RobotoRegular);
            killingMsg.setTypeface(Application.RobotoRegular);
            memoryCleanedMsg.setTypeface(Application.RobotoRegular);
            ram_used_label.setTypeface(Application.RobotoRegular);
            ram_free_label.setTypeface(Application.RobotoRegular);
            running_apps_count_label.setTypeface(Application.RobotoRegular);
            insText.setTypeface(Application.RobotoRegular);
            processTitle.setTypeface(Application.RobotoRegular);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    boostNow.setAnimation(bottomTopAnimation);
                    boostNow.startAnimation(bottomTopAnimation);
                    boostNow.setVisibility(View.VISIBLE);
                }
            }, 2000);

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    appLay.setAnimation(grow_from_middle);
                    appLay.startAnimation(grow_from_middle);
                    appLay.setVisibility(View.VISIBLE);
                }
            }, 1000);


        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads total and available RAM, then starts three timers that step the gauge and both
     * counters one unit per tick toward the new values. It is called once from onCreate and again
     * after each dismiss. Java evaluates getTotalMemory first, so total_memory is set before the
     * division below, and available() sets availableMegs before ramFree uses it.
     */
    void progressWheelAnimation() {
        // Taking total RAM currently in use
        ramused = (getTotalMemory() - available());
        ramUsed.setText("" + ramused);
        ramFree.setText("" + availableMegs);
        // The multiply happens in long, then divides by total_memory. Example: 2600 MB used of
        // 3800 MB gives 260000 / 3800 = 68 after whole-number division, so the gauge heads for 68.
        long x = ramused * 100;
        ramPercentage = Math.round(x / total_memory);
        usedProgress = ramUsedFigure;
        freeProgress = ramFreeFigure;
        // Direction is chosen by comparing the last settled figure with the new target. On the
        // first call ramUsedFigure is 0, so it counts up.
        if (ramUsedFigure < ramused) {
            usedRunner = upRamUsed;
        } else {
            usedRunner = downRamUsed;
        }

        if (ramFreeFigure < availableMegs) {
            freeRunner = upRamFree;
        } else {
            freeRunner = downRamFree;
        }
        // Compares against the gauge's current progress, so the needle moves from wherever it is
        // now.
        if (ramPercentage > ram_progress.getProgress()) {
            runner = upRamPercentage;
        } else {
            runner = downRamPercentage;
        }

        // A count still running from an earlier call is stopped first; once its timers are
        // replaced, nothing else could cancel them and they would tick on for good.
        if (timer != null) {
            timer.cancel();
            ramUsedTimer.cancel();
            ramFreeTimer.cancel();
        }
        // Ram usage percentage animation
        timer = new Timer();
        // The gauge starts after 100 ms and steps every 50 ms. Example: going from 40 to 68 takes
        // 28 steps, about 1.4 s.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(runner);
            }
        }, 100, 50);
        ramUsedTimer = new Timer();
        // The counters tick every 5 ms, one megabyte per tick. Counting up to 2600 therefore takes
        // at least about 13 s of ticks.
        ramUsedTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(usedRunner);
            }
        }, 10, 5);
        ramFreeTimer = new Timer();
        ramFreeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(freeRunner);
            }
        }, 10, 5);
    }

    /**
     * Takes a size whose smallest unit is KB and divides by 1024 at most twice, dropping the
     * fraction with an int cast. Examples: 900 gives 900 KB, 2560 gives 2 MB, and 1572864 gives 1
     * GB. Values below 1024 keep the KB suffix.
     */
    private String formatSize(float size) {
        String suffix = "KB";
        if (size >= 1024) {
            suffix = "MB";
            size /= 1024;
            if (size >= 1024) {
                suffix = "GB";
                size /= 1024;
            }
        }
        return String.format(Locale.US, "%d %s", (int) size, suffix);
    }

    /**
     * Static and only ever appended to in this class, so it holds the items from every dismiss for
     * as long as the process lives.
     */
    public static ArrayList<RunningItem> removedRunningList = new ArrayList<>();

    /**
     * Removes the items at the given indexes from the shared running list, then resets selection
     * and the boost flag and refreshes the gauge.
     */
    public void dismiss(ArrayList<Integer> reverseSortedPositions) {

        for (int position : reverseSortedPositions) {


            try {
                // Items are collected first and removed by object afterwards, so removing one
                // cannot shift the indexes still to be read. An index that is out of range is
                // logged and skipped.
                removedRunningList.add(LoadingActivity.runningList.get(position));
            } catch (Exception e) {
                Log.e("Exception", " Dismiss Exception" + e.getMessage());

            }
        }

        // This walks the whole static list, including items from earlier calls. Removing an item
        // that is already gone just leaves runningList unchanged.
        for (RunningItem app : removedRunningList) {
            try {
                LoadingActivity.runningList.remove(app);
            } catch (Exception e) {
                Log.e("Exception", "Exception" + e.getMessage());

            }
        }
        rAdaptor.notifyDataSetChanged();
        // Clearing here means nothing stays selected after a boost, so the boost button shows a
        // toast until the user taps rows again.
        mSelectedPositions.clear();
        progressWheelAnimation();
        // Reopens the gate in boostingRunnable, so a later confirm can start another pass.
        wait = false;

        // When the list is empty, the empty-state text is hidden and shown again 800 ms later with
        // the grow animation.
        if (LoadingActivity.runningList.size() == 0) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    noItemTxt.setVisibility(View.GONE);

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            noItemTxt.setVisibility(View.VISIBLE);
                            noItemTxt.startAnimation(grow_from_middle);
                        }
                    }, 800);
                }
            });
        }
    }


    /**
     * Queries ActivityManager for available memory and converts bytes to whole megabytes; example:
     * 1258291200 bytes gives 1200. The result is also stored in availableMegs.
     */
    public long available() {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        availableMegs = mi.availMem / 1048576L;
        return availableMegs;
    }

    /**
     * Reads the first line of /proc/meminfo, which has the form "MemTotal: <n> kB". Splitting on
     * whitespace puts the number at index 1, and dividing by 1024 gives megabytes. Example:
     * 3891200 kB gives 3800. It returns -1 if an IOException occurs, and total_memory then keeps
     * its earlier value.
     */
    public long getTotalMemory() {
        long total = -1;
        String memInfoPath = "/proc/meminfo";
        String lineStr;
        String[] pieces;
        try {
            FileReader fr = new FileReader(memInfoPath);
            BufferedReader br = new BufferedReader(fr, 8192);
            lineStr = br.readLine();
            pieces = lineStr.split("\\s+");
            total_memory = Integer.parseInt(pieces[1]) / 1024;
            br.close();
            total = total_memory;
        } catch (IOException e) {
        }
        return total;

    }

    /**
     * Lowers the gauge by one per tick while it is still at or above ramPercentage, then cancels
     * the gauge timer. upRamPercentage below mirrors it upward.
     */
    final Runnable downRamPercentage = new Runnable() {
        @Override
        public void run() {
            progress = ram_progress.getProgress() - 1;
            if (progress >= ramPercentage) {
                ram_progress.setProgress(progress);
            } else {
                timer.cancel();
            }
        }
    };
    final Runnable upRamPercentage = new Runnable() {
        @Override
        public void run() {
            progress = ram_progress.getProgress() + 1;
            if (progress <= ramPercentage) {
                ram_progress.setProgress(progress);
            } else {
                timer.cancel();
            }
        }
    };
    /**
     * Counts the used figure up by one per tick until it passes ramused, then cancels and records
     * ramused as the settled figure for the next call. If the figure already equals the target,
     * the down variant is chosen and stops on its first tick.
     */
    public Runnable upRamUsed = new Runnable() {
        @Override
        public void run() {
            usedProgress = usedProgress + 1;

            if (usedProgress <= ramused) {
                ramUsed.setText("" + usedProgress);

            } else {
                ramUsedTimer.cancel();
                ramUsedFigure = (int) ramused;
            }
        }
    };
    /**
     * Mirror of upRamUsed for a falling value: it stops as soon as the next step would go below
     * ramused.
     */
    public Runnable downRamUsed = new Runnable() {
        @Override
        public void run() {
            usedProgress = usedProgress - 1;
            if (usedProgress >= ramused) {
                ramUsed.setText("" + usedProgress);

            } else {
                ramUsedTimer.cancel();
                ramUsedFigure = (int) ramused;
            }
        }
    };
    /**
     * Same scheme as the used counter, applied to the free-RAM text against availableMegs.
     */
    public Runnable upRamFree = new Runnable() {
        @Override
        public void run() {
            freeProgress = freeProgress + 1;

            if (freeProgress <= availableMegs) {
                ramFree.setText("" + freeProgress);

            } else {
                ramFreeTimer.cancel();
                ramFreeFigure = (int) availableMegs;
            }
        }
    };
    /**
     * Counts the free figure down and records availableMegs once the next step would drop below
     * it.
     */
    public Runnable downRamFree = new Runnable() {
        @Override
        public void run() {
            freeProgress = freeProgress - 1;

            if (freeProgress >= availableMegs) {
                ramFree.setText("" + freeProgress);

            } else {
                ramFreeTimer.cancel();
                ramFreeFigure = (int) availableMegs;
            }
        }
    };


    /**
     * One handler for the boost button, done button, Wi-Fi button and the two action-bar icons.
     * Each navigation case finishes this activity after starting the next one.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_boost_now:

                // The dialog receives the selection's total size, worked out now. The boost thread
                // works it out again when it runs.
                if (mSelectedPositions.size() > 0) {

                    BoostAlertDialog(getMemorySize());

                } else {
                    // With nothing selected, the toast depends on whether any items remain at all.
                    if (LoadingActivity.runningList.size() == 0) {
                        Toast.makeText(context, "All apps are boosted!", Toast.LENGTH_LONG).show();
                    } else
                        Toast.makeText(context, "Must Select atleast one app!", Toast.LENGTH_LONG).show();
                }
                break;



            case R.id.doneButton:
                try {
                    Log.d("RamBooster", "Go to Tips Screen");
                    // Set before leaving, so the next screen can tell that a boost has been
                    // completed.
                    Utils.isBoosted = true;

                    // The interstitial path runs only when the shared ad has already loaded.
                    // Otherwise the target screen opens directly with the same transition.
                    if (Utils.interstitialAd != null && Utils.interstitialAd.isAdLoaded()) {
                        Intent intent = new Intent(context, InterstitialAdsActivity.class);
                        intent.putExtra(Utils.SaveStateOfReturnActivity, 0); // 0 means go to IntroActivity Screen
                        startActivity(intent);
                        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                        finish();
                    } else {
                        startActivity(new Intent(context, IntroActivity.class));
                        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.wifiLay:
                wifiBooster();
                break;
            case R.id.wifiButton:
                wifiBooster();
                break;
            case R.id.settingLay:
                Log.d("Setting", "Click completed");
                try {

                    // Uses the same ad-or-direct choice as the done button, but slides in from the
                    // other side.
                    if (Utils.interstitialAd != null && Utils.interstitialAd.isAdLoaded()) {
                        Intent intent = new Intent(context, InterstitialAdsActivity.class);
                        intent.putExtra(Utils.SaveStateOfReturnActivity, 3); // 3 means go to SettingActivity Screen
                        startActivity(intent);
                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                        finish();
                    } else {
                        startActivity(new Intent(context, SettingActivity.class));
                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                        finish();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;


        }
    }

    /**
     * Opens the Wi-Fi screen and finishes this one; wifiLay and wifiButton both lead here.
     */
    public void wifiBooster() {
        try {
            startActivity(new Intent(context, WifiBoosterActivity.class));
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            finish();

        } catch (Resources.NotFoundException nf) {
            nf.printStackTrace();
        }
    }


    /**
     * Shows a confirmation with the number of selected apps and the size formatted from
     * totalMemory. Cancel only closes the dialog. Confirm schedules the whole boost sequence on
     * the main thread, timed from the tap: action bar hidden and animation layer shown at 500 ms,
     * rocket at 2000 ms, worker thread at 3000 ms, and the main layout hidden at 5000 ms.
     */
    public void BoostAlertDialog(final float totalMemory) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View mView = LayoutInflater.from(context).inflate(R.layout.boost_alert, null);

        TextView tit, rect_child1, rect_child, processText, memoryText;

        tit = (TextView) mView.findViewById(R.id.textView4);
        rect_child1 = (TextView) mView.findViewById(R.id.rect_child1);
        rect_child = (TextView) mView.findViewById(R.id.rect_child);
        processText = (TextView) mView.findViewById(R.id.processText);
        memoryText = (TextView) mView.findViewById(R.id.memoryText);

        tit.setTypeface(Application.RobotoRegular);
        rect_child1.setTypeface(Application.RobotoRegular);
        rect_child.setTypeface(Application.RobotoRegular);
        processText.setTypeface(Application.RobotoRegular);
        memoryText.setTypeface(Application.RobotoRegular);

        processText.setText(getResources().getString(R.string.process_killed) + " " + mSelectedPositions.size());
        memoryText.setText(getResources().getString(R.string.memory_cleaned) + " " + formatSize(totalMemory));
        RelativeLayout confirmBtn = (RelativeLayout) mView.findViewById(R.id.confirmBtn);
        RelativeLayout cancelBtn = (RelativeLayout) mView.findViewById(R.id.cancelBtn);

        confirmBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Set immediately, before any of the delayed steps run.
                isRamBoosterBoosted = true;

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mActionBar.hide();
                    }
                }, 500);
                // Snapshots taken at confirm time; processSize becomes the process count on the
                // result screen.
                forCheckSize = LoadingActivity.runningList.size();
                processSize = mSelectedPositions.size();

                memoryCleaned = formatSize(totalMemory);

                // Once animationLay is visible, the row tap handler ignores taps, so the selection
                // cannot change under the worker thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Animation topBottom, topanim;
                        topBottom = AnimationUtils.loadAnimation(context, R.anim.topbottom);
                        topanim = AnimationUtils.loadAnimation(context, R.anim.topanim);
                        animationLay.setVisibility(View.VISIBLE);
                        animationLay.setAnimation(topBottom);
                        MainLay.setAnimation(topanim);
                    }
                }, 500);


                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        MainLay.setVisibility(View.INVISIBLE);
                    }
                }, 5000);

                // rocketAnimation's own timeline is measured from here. Its lift-off starts 7600
                // ms later, about 9.6 s after the tap.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        killingMsg.setVisibility(View.VISIBLE);
                        rocketAnimation();
                    }
                }, 2000);


                // The kill loop starts on its own thread, so the 100 ms sleeps between kills do
                // not block the UI.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        new Thread(boostingRunnable).start();

                    }
                }, 3000);


                dialog.cancel();
            }
        });

        cancelBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.cancel();
            }
        });

        dialog.setContentView(mView);

        dialog.show();
    }


    /**
     * The wait flag makes sure only one boost pass runs at a time. cleanedSize keeps the amount
     * cleaned for the result screen in afterRocketAnimCompletion.
     */
    Runnable boostingRunnable = new Runnable() {
        public void run() {
            try {
                // The size is read before any kill runs, and that value is the one later shown as
                // memory cleaned.
                float cleanedMemory = getMemorySize();
                if (!wait) {
                    wait = true;
                    boostingInnerProcess(cleanedMemory);
                    cleanedSize = cleanedMemory;
                }
            } catch (Exception e) {
                Log.e("Log", "boostingRunnable Exception: " + e.getMessage());
            }
        }
    };

    float cleanedSize;

    /**
     * Runs on the worker thread and walks mSelectedPositions in order, killing each package's
     * background processes. Example: five selected apps take about 500 ms in total because of the
     * 100 ms sleep per app. The parameter is not read here.
     */
    public void boostingInnerProcess(float cleanedSize) {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

        for (int i = 0; i < mSelectedPositions.size(); i++) {
            final int finalI = i;
            // The selected item goes into the shared field app, which the UI runnable below reads
            // when it executes on the main thread.
            app = LoadingActivity.runningList.get(mSelectedPositions.get(i));

            // View changes are posted to the main thread, because views cannot be changed from
            // this worker thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    processTitle.setText("" + app.getLabel());
                    appIcon.setBackgroundDrawable(app.getIcon());
                    appIcon.setAnimation(heartBeatAnim);
                    processingAppLay.setVisibility(View.VISIBLE);

                }
            });
            // Takes the package name, so every background process of that package is asked to end,
            // not just one.
            activityManager.killBackgroundProcesses(app.getPak());

            try {
                // The pause keeps each app's icon and label on screen briefly before the next one
                // replaces them.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // On the last index the processing panel is hidden and the loop exits.
            if (mSelectedPositions.size() - 1 == finalI) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        appIcon.clearAnimation();
                        processingAppLay.setVisibility(View.GONE);
                    }
                });
                break;
            }

        }

    }

    /**
     * Adds up getSize of every selected item, in the unit formatSize takes (its smallest is KB).
     * An index no longer in the list is logged and skipped, so the sum covers only items that
     * still exist.
     */
    public float getMemorySize() {
        float size = 0;

        for (int i = 0; i < mSelectedPositions.size(); i++) {
            try {
                RunningItem app = LoadingActivity.runningList.get(mSelectedPositions.get(i));
                size += app.getSize();
            } catch (Exception e) {
                Log.e("", "" + e.getMessage());
            }
        }
        return size;
    }

    /**
     * The timers exist only after progressWheelAnimation has run. If they are still null, the
     * NullPointerException is caught and printed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            timer.cancel();
            ramUsedTimer.cancel();
            ramFreeTimer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rocket timeline in ms after the call: rise 500, fog 600 to 2700, fog drops 3100, smoke 3900,
     * shake 4300 to 7500, lift-off 7600, hidden 8500. The listener on upwardAnim starts the result
     * screen when lift-off ends.
     */
    public void rocketAnimation() {

        try {
            rocketImg = (ImageView) findViewById(R.id.imageView9);
            rocketFogImg = (ImageView) findViewById(R.id.imageView8);
            rocketSmoke = (ImageView) findViewById(R.id.rocketSmoke);
            rocketLay = (RelativeLayout) findViewById(R.id.rocketlay);
            snowImg1 = (ImageView) findViewById(R.id.firstSnowImg);

            // These are loaded once per call. bottomToUp is loaded again inside the 500 and 600 ms
            // steps, so the rocket layout and the fog each start from a new Animation object.
            bottomToUp = AnimationUtils.loadAnimation(context, R.anim.bottomtopslow);
            topToBottomFog = AnimationUtils.loadAnimation(context, R.anim.topbottomfog);
            upwardAnim = AnimationUtils.loadAnimation(context, R.anim.fromitspostoup);

            topToBottomSmoke = AnimationUtils.loadAnimation(context, R.anim.topbottomsmall);
            fadeOut = AnimationUtils.loadAnimation(context, R.anim.fade_out);
            shakeAnim = AnimationUtils.loadAnimation(context, R.anim.shake);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    bottomToUp = AnimationUtils.loadAnimation(context, R.anim.bottomtopslow);
                    rocketImg.setVisibility(View.VISIBLE);
                    rocketLay.startAnimation(bottomToUp);
                }
            }, 500);


            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    bottomToUp = AnimationUtils.loadAnimation(context, R.anim.bottomtopslow);
                    rocketFogImg.setVisibility(View.VISIBLE);
                    rocketFogImg.startAnimation(bottomToUp);
                }
            }, 600);


            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    rocketFogImg.clearAnimation();
                }
            }, 2700);


            // The fog view is made invisible while it plays the downward fog animation. At the
            // same moment the snow image slides to its fixed position.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    toptoFixposAnim = AnimationUtils.loadAnimation(context, R.anim.top_tofix_pos);
                    rocketFogImg.setVisibility(View.INVISIBLE);
                    rocketFogImg.startAnimation(topToBottomFog);
                    snowImg1.startAnimation(toptoFixposAnim);
                }
            }, 3100);


            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    rocketSmoke.startAnimation(topToBottomSmoke);
                    rocketSmoke.setVisibility(View.VISIBLE);
                }
            }, 3900);


            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    rocketLay.startAnimation(shakeAnim);
                }
            }, 4300);

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    rocketLay.clearAnimation();
                }
            }, 7500);


            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    rocketLay.startAnimation(upwardAnim);
                }
            }, 7600);

            // The listener is attached here, before the 7600 ms post starts upwardAnim, so the end
            // of lift-off always reaches afterRocketAnimCompletion.
            upwardAnim.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation arg0) {
                }

                @Override
                public void onAnimationRepeat(Animation arg0) {
                }

                @Override
                public void onAnimationEnd(Animation arg0) {
                    afterRocketAnimCompletion();
                }
            });
            // This runs about 900 ms after lift-off starts and hides the rocket and the snow; the
            // snow also runs a fade-out.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    rocketLay.setVisibility(View.INVISIBLE);
                    snowImg1.setVisibility(View.INVISIBLE);
                    snowImg1.startAnimation(fadeOut);

                }
            }, 8500);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Result sequence after 100 ms: tick and reward at 500 ms, texts set while hidden at 1000 ms,
     * tick shake at 2000 ms, texts faded in at 3500 ms, bottom buttons at 4500 ms, boosted apps
     * dismissed from the list at 5000 ms.
     */
    public void afterRocketAnimCompletion() {
        try {
            // The nested delays are measured from this outer post, which runs 100 ms after the
            // rocket finishes.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    killingMsg.setVisibility(View.INVISIBLE);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tickLay.startAnimation(grow_from_middle);
                            tickLay.setVisibility(View.VISIBLE);
                            rewardImage.startAnimation(fadeIn);
                            rewardImage.setVisibility(View.VISIBLE);
                        }
                    }, 500);


                    // The texts are updated while pleaseWaitText is invisible and killingMsg was
                    // hidden 1000 ms earlier, so the 3500 ms fade-in shows the final values.
                    // cleanedSize was set by the boost thread, long before this runs.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pleaseWaitText.setVisibility(View.INVISIBLE);
                            pleaseWaitText.setText(getString(R.string.boosting_msg));
                            killingMsg.setText(getResources().getString(R.string.process_killed) + " " + processSize);
                            memoryCleanedMsg.setText(getResources().getString(R.string.memory_cleaned) + " " + formatSize(cleanedSize));

                        }
                    }, 1000);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tickImage.startAnimation(tickShakeAnim);
                        }
                    }, 2000);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            pleaseWaitText.setVisibility(View.VISIBLE);
                            pleaseWaitText.startAnimation(fadeIn);
                            killingMsg.setVisibility(View.VISIBLE);
                            killingMsg.startAnimation(fadeIn);
                            memoryCleanedMsg.setVisibility(View.VISIBLE);
                            memoryCleanedMsg.startAnimation(fadeIn);
                        }
                    }, 3500);


                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                bottomLay.setVisibility(View.VISIBLE);
                                bottomLay.setAnimation(fadeIn);
                            } catch (Exception e) {
                                Log.e("AlreadyOptimzed", "" + e.getMessage());
                            }
                        }
                    }, 4500);

                    // This runs last, after the buttons are shown. It removes the boosted items,
                    // clears the selection, and brings the gauge to the new readings.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismiss(mSelectedPositions);
                        }
                    }, 5000);
                }
            }, 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns to the intro screen with the slide-right transition and finishes this activity.
     */
    public void back() {
        try {
            startActivity(new Intent(context, IntroActivity.class));
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            finish();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then back() starts the intro screen.
        super.onBackPressed();
        try {
            back();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callback for row gestures; position is the adapter position of the touched child.
     */
    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }


    /**
     * Turns raw touches on the RecyclerView into row taps and long presses, found via
     * findChildViewUnder. It never consumes the event, so scrolling and child views still receive
     * it.
     */
    static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
        private GestureDetector gestureDetector;
        private ClickListener clickListener;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ClickListener clickListener) {
            this.clickListener = clickListener;
            // onSingleTapUp returns true only when a tap is released, so onTouchEvent reports true
            // for taps and not for scroll moves. Long presses go to onLongPress, which reports
            // them directly.
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clickListener != null) {
                        clickListener.onLongClick(child, recyclerView.getChildPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

            try {
                View child = rv.findChildViewUnder(e.getX(), e.getY());
                // The gesture detector is fed only when a child is under the finger and a listener
                // exists. A touch in empty space therefore never reaches it.
                if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                    clickListener.onClick(child, rv.getChildPosition(child));
                }
            } catch (Exception ex) {
                Log.e("", "RamBoosterActivity onInterceptTouchEvent Exception: " + ex.getMessage());
            }
            // Returning false keeps the RecyclerView handling this touch, including scrolls.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }

    }

    /**
     * An inner class so it can call the activity's formatSize. It reads
     * LoadingActivity.runningList directly on every bind and count, so any change to that list
     * needs notifyDataSetChanged, which the tap handler and dismiss both call.
     */
    public class RamBoosterAdapter extends RecyclerView.Adapter<RamBoosterAdapter.MyViewHolder> {
        LayoutInflater mInflator;
        Context context;

        public RamBoosterAdapter(Context c) {
            context = c;
            mInflator = LayoutInflater.from(c);
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int Position) {
            // Inflated without a parent, so the row has no parent to take layout parameters from.
            View view = mInflator.inflate(R.layout.ramitem, null);
            return new MyViewHolder(view);
        }


        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // The checkbox mirrors the item's own selected flag, not mSelectedPositions; the tap
            // handler keeps the two in step.
            RunningItem app = LoadingActivity.runningList.get(position);
            holder.title.setText(app.getLabel());
            holder.appSize.setText(formatSize(app.getSize()));
            holder.icon.setBackgroundDrawable(app.getIcon());

            if (app.isSelected()) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
        }

        @Override
        public int getItemCount() {
            return LoadingActivity.runningList.size();
        }


        /**
         * Looks up each row's child views and applies the shared typeface once, when the holder is
         * created.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            private final TextView title;
            private final ImageView icon;
            private final TextView appSize;
            private final CheckBox checkBox;

            public MyViewHolder(View itemView) {
                super(itemView);
                title = (TextView) itemView.findViewById(R.id.app_title);
                icon = (ImageView) itemView.findViewById(R.id.app_icon);
                appSize = (TextView) itemView.findViewById(R.id.app_size);
                checkBox = (CheckBox) itemView.findViewById(R.id.check_box);
                title.setTypeface(Application.RobotoRegular);
                appSize.setTypeface(Application.RobotoRegular);
            }


        }
    }

}
