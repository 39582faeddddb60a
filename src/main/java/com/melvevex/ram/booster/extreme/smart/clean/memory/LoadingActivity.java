/*
 * Shows an animated scanning screen while it fills the static runningList with apps, then opens
 * RamBooster. onCreate schedules every step on one main-thread Handler by delay: the loading text
 * at 500 ms, the grey wheel thread at 800 ms, the scan at 2000 ms, the alternating loading text at
 * 2500 ms, the coloured wheel with its percentage at 3000 ms and the app panel at 3500 ms. On API
 * levels above 25 the scan walks at most the first 31 entries of Utils.mApps. Below that,
 * LongOperation reads running services or processes, sizes them with process_memory and shows each
 * one through onProgressUpdate. Both scan paths end by calling openRamBooster on the UI thread.
 */
package com.melvevex.ram.booster.extreme.smart.clean.memory;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class LoadingActivity extends Activity
{

    /**
     * Public and static, so the list outlives this activity; each scan path clears it before
     * refilling, and items are appended in scan order, which process_memory relies on to pair
     * memory sizes with items.
     */
    public static ArrayList<RunningItem> runningList = new ArrayList<RunningItem>();
    /**
     * Step counters for the grey and coloured wheels, each written only by its own worker thread;
     * both start at 0 and stop at 360.
     */
    int wheelProgress;
    int wheelProgress2 = 0;
    ActivityManager manager;
    PackageManager mPackManager;
    List<ActivityManager.RunningAppProcessInfo> running;
    Animation pulse, rotationAnim;
    RelativeLayout bannerAdLay;
    RelativeLayout dummyBannerContainer;
    LinearLayout adContainer;
    private ImageView mScanner, rippleEffect;
    private TranslateAnimation mAnimation;
    private Handler handler;
    private Context context;
    RelativeLayout scanAppLay;
    private ImageView appIcon, barImage;
    private TextView processTitle, loadingText, loadingPercentage, loadingPercentageSign;
    private ProgressWheel GreyProgress, progressBar;
    private SharedPreferences pref;
    SharedPreferences.Editor editor;
    private ActivityManager.RunningServiceInfo serviceInfo;
    private ActivityManager activityManager;
    /**
     * Set only on the pre-21 path; on the other paths it stays 0, which makes the padding loop at
     * the end of doInBackground run all 101 of its pauses.
     */
    private int noOfApplications;
    private InterstitialAd interstitialAd;
    /**
     * Total PSS in kilobytes summed by process_memory; static, so it keeps its last value until
     * the next process_memory call resets it.
     */
    public static float ramUsedByApps;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_loading);
        context = this;

        bannerAdLay = (RelativeLayout) findViewById(R.id.bannerAdLay);
        dummyBannerContainer = (RelativeLayout) findViewById(R.id.dummy_banner_container);
        adContainer = (LinearLayout) findViewById(R.id.banner_container);


        // The banner row is shown only with a network connection, and an interstitial load is
        // started only when Utils already holds an interstitial that has not finished loading.
        if (Utils.isNetworkConnected(context)) {
            bannerAdLay.setVisibility(RelativeLayout.VISIBLE);
            Utils.showFbBannerAd(context, adContainer, dummyBannerContainer, bannerAdLay);
            if (Utils.interstitialAd != null) {
                if (!Utils.interstitialAd.isAdLoaded()) {
                    interstitialAd = Utils.forLoadInterstitial(context);
                }
            }
        } else {
            bannerAdLay.setVisibility(RelativeLayout.GONE);
        }
        try
        {

            // All timed steps below share this handler, created on the main thread, so each posted
            // runnable runs on the UI thread and onDestroy can drop the pending ones in one call.
            handler = new Handler();

            context = this;
            pref = PreferenceManager.getDefaultSharedPreferences(context);
            editor = pref.edit();
            scanAppLay = (RelativeLayout) findViewById(R.id.scanAppLay);
            appIcon = (ImageView) findViewById(R.id.appIcon);
            processTitle = (TextView) findViewById(R.id.processTitle);
            processTitle.setTypeface(Application.RobotoRegular);
            pulse = AnimationUtils.loadAnimation(this, R.anim.pulse);
            rippleEffect = (ImageView) findViewById(R.id.rippleEffect);
            GreyProgress = (ProgressWheel) findViewById(R.id.greyProgressBar);
            progressBar = (ProgressWheel) findViewById(R.id.progressBar);
            progressBar.setRimColor(getResources().getColor(R.color.lightgraytranparent));
            loadingPercentage = (TextView) findViewById(R.id.loadingPercentage);
            loadingPercentageSign = (TextView) findViewById(R.id.loadingPercentageSign);
            loadingPercentage.setTypeface(Application.RobotoRegular);
            loadingText = (TextView) findViewById(R.id.loadingText);
            loadingText.setTypeface(Application.RobotoRegular);

            // Every delay counts from here, so the steps run at 500, 800, 2000, 2500, 3000 and
            // 3500 ms, not in the order they are written.
            handler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    Animation posToUpwardAnim = AnimationUtils.loadAnimation(context, R.anim.postoup);
                    loadingText.setVisibility(View.VISIBLE);
                    loadingText.startAnimation(posToUpwardAnim);
                }
            }, 500);

            // Starts the two-phase loading text loop half a second after the scan begins.
            handler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    handler.post(loadingRunnableOne);
                }
            }, 2500);

            handler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    scanAppLay.setVisibility(View.VISIBLE);
                }
            }, 3500);


            // Starts the scan at 2000 ms, on a plain thread or an AsyncTask, so list building and
            // its pauses stay off the UI thread.
            handler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    // SDK_INT above 25 means API 26 or newer; those builds list apps from
                    // Utils.mApps, while older ones read running services or processes in
                    // LongOperation.
                    if (Build.VERSION.SDK_INT > 25)
                    {
                        new Thread(OreoRunnable).start();
                    }
                    else
                    {
                        new LongOperation().execute();
                    }
                }
            }, 2000);
        }
        catch (Exception ex)
        {
            Log.e("HomeScreen", "Exception: " + ex.getMessage());
        }


        // Runs on a new thread because greyRunnable sleeps between steps, about 18 s in all, which
        // would freeze the UI thread.
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                new Thread(greyRunnable).start();
            }
        }, 800);

        // The coloured wheel starts 2.2 s after the grey one and runs about 9.4 s; the percentage
        // sign and the pulse on the ripple image appear with it.
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {

                progressBar.setVisibility(View.VISIBLE);
                progressBar.setRimColor(getResources().getColor(R.color.lightgraytranparent));
                new Thread(coloredRunnable).start();
                loadingPercentageSign.setVisibility(View.VISIBLE);
                rippleEffect.startAnimation(pulse);
                rippleEffect.setVisibility(View.VISIBLE);
            }
        }, 3000);


    }

    /**
     * Opens the next activity once the scan has run, even with an empty running list, since Back
     * cannot leave this screen and RamBooster shows the empty state itself.
     */
    public void openRamBooster()
    {

        try
        {
            startActivity(new Intent(context, RamBooster.class));
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            // finish drops this screen from the back stack, so leaving RamBooster does not return
            // to the scan.
            finish();
        }
        catch (Exception e)
        {
            Log.e("HomeScreen", "LongOperation onPostExecute Exception: " + e.getMessage());
        }
    }

    /**
     * Shows the app at the given position and adds the item to the running list.
     */
    public void showAndAddToList(int pos, RunningItem item)
    {
        // pos must be a valid index into Utils.mApps. The icon is looked up in IntroActivity.icons
        // by package name and falls back to no_image; this touches views, so callers run it on the
        // UI thread, as OreoRunnable does through runOnUiThread.
        processTitle.setText(Utils.mApps.get(pos).getLabel());
        Drawable icon = IntroActivity.icons.get(Utils.mApps.get(pos).getPak());
        if (icon != null)
        {
            appIcon.setBackgroundDrawable(icon);
        }
        else
        {
            appIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.no_image));
        }
        runningList.add(item);

    }

    /**
     * Runs on its own thread on API 26 and newer. It builds one item per app on the UI thread and
     * waits 300 ms between them, so 31 or more apps take about 9.3 s before openRamBooster runs.
     */
    Runnable OreoRunnable = new Runnable()
    {
        @Override
        public void run()
        {

            // Cleared on this worker thread, while items are added later on the UI thread by
            // showAndAddToList.
            runningList.clear();

            for (int i = 0; i < Utils.mApps.size(); i++)
            {

                // i reaches 0 through 30 before this break, so at most 31 items are built; with 10
                // apps the loop ends at 10 and takes about 3 s.
                if (i > 30)
                {
                    break;
                }

                if (i >= Utils.mApps.size())
                {
                    break;
                }

                // The inner runnable runs later on the UI thread, so it needs its own final copy
                // of the index.
                final int finalI = i;

                final RunningItem app = new RunningItem();
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        Drawable icon = IntroActivity.icons.get(Utils.mApps.get(finalI).getPak());
                        if (icon != null)
                        {
                            app.setIcon(icon);
                        }
                        else
                        {
                            app.setIcon(getResources().getDrawable(R.drawable.no_image));
                        }
                        app.setLabel(Utils.mApps.get(finalI).getLabel());
                        // Size here is the install size from getInstallKb cast to int, not
                        // measured memory; this path never calls process_memory, so ramUsedByApps
                        // keeps its earlier value.
                        app.setSize((int) Utils.mApps.get(finalI).getInstallKb());
                        app.setPak(Utils.mApps.get(finalI).getPak());
                        app.setChk(true);
                        app.setSelected(true);
                        showAndAddToList(finalI, app);
                    }
                });

                try
                {
                    Thread.sleep(300);
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }


            }
            // Posted from the same thread after the last item runnable, so the UI thread adds the
            // final item before openRamBooster runs.
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    openRamBooster();
                }
            });


        }
    };

    /**
     * Advances the grey wheel one step per pass up to 360, fast in the middle and slow at the end:
     * steps 1 to 69 wait 30 ms, 70 to 290 wait 1 ms and 291 to 359 wait 230 ms, about 2.1 s, 0.2 s
     * and 15.9 s, about 18.2 s in all.
     */
    @SuppressLint("SetTextI18n")
    final Runnable greyRunnable = new Runnable()
    {
        public void run()
        {
            // The loop condition never ends the loop; the break at 360 always comes first, so
            // exactly 360 increments are made.
            while (wheelProgress < 361)
            {
                GreyProgress.incrementProgress();
                wheelProgress++;

                // Checked before the pause, so the 360th step ends the loop without waiting.
                if (wheelProgress == 360)
                {
                    break;
                }
                else if (wheelProgress < 70)
                {
                    try
                    {
                        Thread.sleep(30);
                    }
                    catch (InterruptedException e)
                    {
                        e.printStackTrace();
                    }

                }
                else if (wheelProgress > 290)
                {
                    try
                    {
                        Thread.sleep(230);
                    }
                    catch (InterruptedException e)
                    {
                        e.printStackTrace();
                    }

                }
                else
                {
                    try
                    {
                        Thread.sleep(1);
                    }
                    catch (InterruptedException e)
                    {
                        e.printStackTrace();
                    }

                }
            }

        }
    };

    /**
     * Same shape as greyRunnable, with 40 ms, 2 ms and 90 ms pauses. It also pushes the
     * percentage to loadingPercentage on every step.
     */
    @SuppressLint("SetTextI18n")
    final Runnable coloredRunnable = new Runnable()
    {
        private int percent;

        public void run()
        {
            // Ends after 360 steps like greyRunnable; with 69 pauses of 40 ms, 221 of 2 ms and 69
            // of 90 ms the run takes about 2.8 + 0.4 + 6.2 = 9.4 s.
            while (wheelProgress2 < 361)
            {
                progressBar.incrementProgress();
                wheelProgress2++;

                // A field rather than a local, so the UI runnable reads percent when it runs. The
                // text may show a later step than the one that posted it; 360 shows as 100.
                percent = (int) Math.round(wheelProgress2 / 3.6);
                try
                {
                    // Step 100 gives 100 / 3.6 = 27.8, which rounds to 28; step 1 shows 0 and step
                    // 180 shows 50.
                    runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            loadingPercentage.setText("" + percent);
                        }
                    });
                }
                catch (NullPointerException e)
                {
                    e.printStackTrace();
                }
                // The percentage is posted before this check, so the final step still reaches the
                // text before the loop ends.
                if (wheelProgress2 == 360)
                {
                    break;
                }
                else if (wheelProgress2 < 70)
                {
                    try
                    {
                        Thread.sleep(40);
                    }
                    catch (InterruptedException e)
                    {
                        e.printStackTrace();
                    }

                }
                else if (wheelProgress2 > 290)
                {
                    try
                    {
                        Thread.sleep(90);
                    }
                    catch (InterruptedException e)
                    {
                        e.printStackTrace();
                    }

                }
                else
                {
                    try
                    {
                        Thread.sleep(2);
                    }
                    catch (InterruptedException e)
                    {
                        e.printStackTrace();
                    }

                }
            }

        }
    };

    /**
     * Empty override without a call to super, so Back does nothing while this screen is up.
     */
    @Override
    public void onBackPressed()
    {

    }

    /**
     * Drops the handler's pending steps, so the loading-text runnables stop reposting once the
     * screen is gone.
     */
    @Override
    protected void onDestroy()
    {
        // Passing null removes every callback and message on this handler, including onCreate
        // steps not yet run and the 200 ms clears from onProgressUpdate; worker threads already
        // started keep running.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * loadingRunnableOne and loadingRunnableTwo repost each other every 300 ms to alternate the
     * loading text, until onDestroy drops the handler's callbacks.
     */
    public Runnable loadingRunnableOne = new Runnable()
    {
        @Override
        public void run()
        {
            loadingText.setText(getResources().getString(R.string.loading));
            handler.postDelayed(loadingRunnableTwo, 300);
        }
    };

    public Runnable loadingRunnableTwo = new Runnable()
    {
        @Override
        public void run()
        {
            loadingText.setText(getResources().getString(R.string.loading1));
            handler.postDelayed(loadingRunnableOne, 300);
        }
    };


    /**
     * Scan used below API 26: doInBackground fills and sizes runningList, onProgressUpdate shows
     * each item as it is published, and onPostExecute opens RamBooster.
     */
    public class LongOperation extends AsyncTask<String, RunningItem, String>
    {

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            try
            {
                // Runs on the UI thread before doInBackground, so the list is empty when the
                // background scan starts.
                runningList.clear();


            }
            catch (Exception e)
            {
                Log.e("HomeScreen", "LongOperation onPreExecute() Exception: " + e.getMessage());
            }
        }

        @Override
        protected String doInBackground(String... params)
        {


            manager = (ActivityManager) getSystemService(Activity.ACTIVITY_SERVICE);
            mPackManager = context.getPackageManager();

            //get the running apps info
            if (Build.VERSION.SDK_INT >= 21)
            {

                // Integer.MAX_VALUE asks for every running service; this branch covers API 21 to
                // 25, since newer builds use OreoRunnable. The serviceInfo field is overwritten on
                // each pass.
                List<ActivityManager.RunningServiceInfo> runningServices = manager.getRunningServices(Integer.MAX_VALUE);
                if (runningServices != null)
                {
                    for (int k = 0; k < runningServices.size(); k++)
                    { //use loop to get all the running services

                        serviceInfo = runningServices.get(k);
                        RunningItem app = new RunningItem();
                        PackageInfo packageInfo = null;
                        try
                        {
                            // The process name is looked up as a package name, so a process whose
                            // name is not an installed package, such as one with a colon suffix,
                            // leaves packageInfo null and is skipped.
                            packageInfo = getPackageManager().getPackageInfo(serviceInfo.process, 0);
                        }
                        catch (PackageManager.NameNotFoundException e)
                        {
                            e.printStackTrace();
                        }


                        // Also skips the process named by the ignore_url string, compared without
                        // regard to case.
                        if ((packageInfo != null) && (!serviceInfo.process.equalsIgnoreCase(getResources().getString(R.string.ignore_url))))
                        {

                            app.setPak(serviceInfo.process); //put the package name into the item

                            // Some service entries report pid 0. That pid is kept: a uid is no
                            // pid, and the memory lookup would size another process by it.
                            app.setPid(serviceInfo.pid);

                            CharSequence label = null; //this charsequence is used to get the label value
                            try
                            {
                                label = mPackManager.getApplicationLabel( //add the label of process
                                        mPackManager.getApplicationInfo(
                                                runningServices.get(k).process, PackageManager.GET_META_DATA)); //get the label of the app
                            }
                            catch (PackageManager.NameNotFoundException e)
                            {
                                e.printStackTrace();
                            }

                            // If no label was found, label is null and the item is labelled
                            // with the text "null".
                            app.setLabel(String.valueOf(label)); //put in the label

                            try
                            {
                                Drawable icon = mPackManager.getApplicationIcon( //add the process icon
                                        mPackManager.getApplicationInfo(
                                                runningServices.get(k).process, PackageManager.GET_META_DATA)); //get the app icon
                                app.setIcon(icon); //set the icon
                            }
                            catch (PackageManager.NameNotFoundException e)
                            {
                                e.printStackTrace();
                            }

                            // The item is kept only when Utils.duplicateCheck returns 1 for this
                            // process name; any other result drops it without publishing.
                            if (Utils.duplicateCheck(runningList, serviceInfo.process) != 1) //Checking the process duplicate
                            {
                            }
                            else
                            {
                                app.setSelected(true);
                                runningList.add(app); //add running values in runningList
                                try
                                {
                                    // Only kept items are published, each after a 100 ms pause, so
                                    // 20 kept services add about 2 s.
                                    Thread.sleep(100); //Slow down the process

                                    publishProgress(new RunningItem[]{app}); //add this value into publish process
                                }
                                catch (Exception ex)
                                {
                                    Log.i("makemachine", ex.getMessage());
                                }
                            }
                        }
                    }
                    // Called once after the loop, so all pids in runningList are sized in one
                    // getProcessMemoryInfo call.
                    process_memory(); //find the total memory used by the running apps

                    try
                    {
                        // Holds the finished list for 1.5 s before the padding loop below.
                        Thread.sleep(1500);
                    }
                    catch (InterruptedException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
            else
            {
                // Below API 21 the running app processes are read instead, and noOfApplications
                // records their count for the padding loop.
                List<ActivityManager.RunningAppProcessInfo> runningProcesses = manager.getRunningAppProcesses(); //add all the running app into running processes
                noOfApplications = runningProcesses.size(); //get the list size
                if (runningProcesses != null)
                {
                    for (int k = 0; k < runningProcesses.size(); k++) //use for loop to iterate all the running apps
                    {

                        try
                        {
                            // Each process costs at least 150 ms: 50 ms here and 100 ms before
                            // publishing.
                            Thread.sleep(50);
                        }
                        catch (Exception ex)
                        {
                            Log.i("makemachine", ex.getMessage());
                        }

                        ActivityManager.RunningAppProcessInfo pInfo = runningProcesses.get(k);
                        RunningItem app = new RunningItem();
                        app.setPak(pInfo.processName); //add the package into the running item
                        app.setPid(pInfo.pid); //add the process id in running items
                        app.setSelected(true); //running items are in selected mode

                        CharSequence label = null;
                        try
                        {
                            label = mPackManager.getApplicationLabel(mPackManager.getApplicationInfo(
                                    runningProcesses.get(k).processName, PackageManager.GET_META_DATA));
                        }
                        catch (PackageManager.NameNotFoundException e)
                        {
                        }

                        // A failed lookup leaves label null, so the item text reads null, and the
                        // check below then leaves it out of the list.
                        app.setLabel("" + label); //update the process label

                        try
                        {
                            Drawable icon = mPackManager.getApplicationIcon( //add the process icon
                                    mPackManager.getApplicationInfo(
                                            runningProcesses.get(k).processName, PackageManager.GET_META_DATA)); //get the app icon
                            app.setIcon(icon); //put the icon into the running items
                        }
                        catch (PackageManager.NameNotFoundException e)
                        {
                        }
                        // An item is kept only when its label lookup succeeded and its name
                        // differs from ignore_url.
                        if (!pInfo.processName.equalsIgnoreCase(getResources().getString(R.string.ignore_url)) && label != null)
                        {
                            runningList.add(app);
                        }


                        try
                        {
                            Thread.sleep(100);

                            // Every process is published, even one the check above left out of
                            // runningList.
                            publishProgress(new RunningItem[]{app});
                        }
                        catch (Exception ex)
                        {
                            Log.i("makemachine", ex.getMessage());
                        }
                    }

                    process_memory();

                    try
                    {
                        Thread.sleep(1500);
                    }
                    catch (InterruptedException e)
                    {
                        e.printStackTrace();
                    }
                }
            }


            // Pads the scan with 30 ms pauses from noOfApplications up to 100: with 40 processes
            // that is 61 pauses, about 1.8 s, with more than 100 there are none, and on the API 21
            // path noOfApplications is 0, giving 101 pauses, about 3 s.
            for (int i = noOfApplications; i <= 100; i++)
            {
                try
                {
                    Thread.sleep(30);
                }
                catch (Exception ex)
                {
                    Log.i("makemachine", ex.getMessage());
                }
            }
            return "COMPLETE!";
        }

        @Override
        protected void onProgressUpdate(RunningItem... values)
        {
            super.onProgressUpdate(values);
            try
            {


                // Each publish carries one item, so only the first value is read.
                RunningItem item = values[0];
                if (item != null)
                {
                    processTitle.setText("" + item.getLabel());
                    appIcon.setBackgroundDrawable(item.getIcon());
                    // Clears the shown app 200 ms later through the main handler.
                    handler.postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            //clear the shown app after 200ms
                            processTitle.setText("");
                            appIcon.setBackgroundDrawable(null);
                        }
                    }, 200);

                }
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }

        @Override
        protected void onPostExecute(String s)
        {
            super.onPostExecute(s);
            // Runs on the UI thread after doInBackground returns, so the next screen opens only
            // once sizing and padding are done.
            openRamBooster();
        }

    }

    /**
     * Sums the memory used by the processes in the running list into ramUsedByApps
     * and stores each process's size in its item.
     *
     * @return always 0
     */
    public int process_memory()
    {
        // Reset first; with an empty runningList the pid array is empty and the total stays 0.
        ramUsedByApps = 0;

        try
        {
            activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE); //get the activity manager
            int[] pids = new int[runningList.size()]; //initialize the array
            for (int i = 0; i < runningList.size(); i++)
            {
                // pids follows runningList order, and getProcessMemoryInfo returns one entry per
                // pid in the same order, which lets idx index both.
                pids[i] = runningList.get(i).getPid();
            } //Use loop to get all the pids from the running list
            Debug.MemoryInfo[] procsMemInfo = activityManager.getProcessMemoryInfo(pids); //Get the memory info of the processes and put it in procsMemInfo
            for (int idx = 0; idx < procsMemInfo.length; ++idx)
            {
                // Sizes are total PSS in kilobytes; two processes of 12000 and 8000 kB give a
                // total of 20000.
                ramUsedByApps += procsMemInfo[idx].getTotalPss(); //Set the values of the Ram used by the apps
                runningList.get(idx).setSize(procsMemInfo[idx].getTotalPss()); //Set the Size of the running list item
            }
        }
        catch (Throwable e)
        {
        }

        return 0;
    }
}
