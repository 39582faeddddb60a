/*
 * Robolectric tests for the intro screen, its exit dialog and the app scan. install registers fake
 * packages backed by APK files of chosen lengths. IntroActivity ranks them into Utils.mApps and
 * loads their icons on a worker thread. LoadingActivity turns mApps, or the running services
 * through LongOperation, into LoadingActivity.runningList before it opens RamBooster.
 */
package com.melvevex.ram.booster.extreme.smart.clean.memory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/** Jobs 1-4: intro, exit dialog, scan on API 26+ and scan below it. */
@RunWith(RobolectricTestRunner.class)
public class IntroAndScanTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // That list, the icon map and the other lists are static and survive from one test to the
        // next in the same process, so they are cleared first.
        Host.reset();
    }

    /**
     * Registers a package whose sourceDir is an APK of exactly bytes length; a negative length
     * creates no file, so the path points at nothing.
     */
    private void install(String pak, String label, long bytes) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = pak;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pak;
        info.applicationInfo.nonLocalizedLabel = label;
        File apk = new File(folder.getRoot(), pak + ".apk");
        if (bytes >= 0) {
            try (RandomAccessFile file = new RandomAccessFile(apk, "rw")) {
                file.setLength(bytes);
            }
        }
        info.applicationInfo.sourceDir = apk.getPath();
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    private static List<String> labels(List<RunningItem> items) {
        List<String> labels = new ArrayList<>();
        for (RunningItem item : items) {
            labels.add(item.getLabel());
        }
        return labels;
    }

    /**
     * Returns the resource id a dot's background was created from, which tells the orange
     * current-page dot from the white ones.
     */
    private static int dotRes(ViewGroup dots, int i) {
        return shadowOf(dots.getChildAt(i).getBackground()).getCreatedFromResId();
    }

    @Test
    public void introListsAppsLargestFirstShowsTipsAndBegins() throws Exception {
        // 800 B, 2 MiB plus 10 B and 3 KiB, installed out of order so that only the sort by size
        // can put Large first.
        install("com.small", "Small", 800);
        install("com.large", "Large", 2 * 1024 * 1024 + 10);
        install("com.medium", "Medium", 3 * 1024);
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();

        // the app's own package is installed too, and left out
        assertEquals(Arrays.asList("Large", "Medium", "Small"), labels(Utils.mApps));
        // Step 0 polls without moving the looper clock, giving the icon thread real time to fill
        // the map.
        Host.waitUntil(0, () -> IntroActivity.icons != null && IntroActivity.icons.size() == 3);
        assertTrue(IntroActivity.icons.containsKey("com.small"));

        // Moves the main looper clock 3.5 s so the delayed steps before the tips and pager appear
        // have run.
        Host.idleFor(3500);
        ViewPager pager = intro.findViewById(R.id.intro_view_pager);
        ViewGroup dots = intro.findViewById(R.id.bottom_pages);
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals("Tip", ((TextView) intro.findViewById(R.id.textDes)).getText().toString());
        assertEquals(5, dots.getChildCount());
        assertEquals(R.drawable.orange_dots, dotRes(dots, 0));
        assertEquals(R.drawable.white_dots, dotRes(dots, 1));
        // ViewPager child order need not match page order, so the leftmost child is taken as page
        // 0.
        View page = pager.getChildAt(0);
        for (int i = 1; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() < page.getLeft()) {
                page = pager.getChildAt(i);
            }
        }
        assertEquals(intro.getString(R.string.Page1Title), ((TextView) page.findViewById(R.id.header_text)).getText());
        assertEquals(intro.getString(R.string.Page1Message), ((TextView) page.findViewById(R.id.message_text)).getText());

        // Jumps without smooth scrolling; the dot highlight should move from index 0 to index 2.
        pager.setCurrentItem(2, false);
        Host.idleFor(100);
        assertEquals(R.drawable.white_dots, dotRes(dots, 0));
        assertEquals(R.drawable.orange_dots, dotRes(dots, 2));

        View begin = intro.findViewById(R.id.begin_button);
        assertEquals(View.VISIBLE, begin.getVisibility());
        begin.performClick();
        // nextStarted consumes the intent, so later checks see only newer starts.
        assertEquals(LoadingActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
        assertTrue(intro.isFinishing());
    }

    @Test
    public void introListsAnAppWhoseFileIsMissingAsEmpty() throws Exception {
        // With no file behind the package, it is still listed, last, at 0 KB.
        install("com.missing", "Missing", -1);
        install("com.real", "Real", 5000);
        Robolectric.buildActivity(IntroActivity.class).setup();
        assertEquals(Arrays.asList("Real", "Missing"), labels(Utils.mApps));
        assertEquals(0, Utils.mApps.get(1).getInstallKb(), 0);
    }

    @Test
    public void exitDialogRatesShowsMoreAppsAndFinishes() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        intro.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // More apps opens its link and keeps the dialog open; rate opens the app link and closes
        // the dialog without finishing; not now finishes the intro.
        dialog.findViewById(R.id.freeapplay).performClick();
        Intent more = Host.nextStarted();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals(intro.getString(R.string.more_apps_url), more.getDataString());
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.ratelay).performClick();
        assertEquals(intro.getString(R.string.app_url), Host.nextStarted().getDataString());
        assertFalse(dialog.isShowing());
        assertFalse(intro.isFinishing());

        intro.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.notnowlay).performClick();
        assertTrue(intro.isFinishing());
    }

    private static RunningItem app(String pak, String label, String size) {
        RunningItem item = new RunningItem();
        item.setPak(pak);
        item.setLabel(label);
        // setInstallSize parses the text into KB, which the scan test expects as each item's size.
        item.setInstallSize(size);
        return item;
    }

    @Test
    public void scanWalksTheAppsIntoTheRunningListThenOpensRamBooster() throws Exception {
        // 2.0 MB is 2048 KB, 3 KB stays 3, and 800 Bytes is about 0.78 KB, which the list asserts
        // as size 0.
        Utils.mApps.addAll(Arrays.asList(app("com.large", "Large", "2.0 MB"), app("com.medium", "Medium", "3 KB"),
                app("com.small", "Small", "800 Bytes")));
        Drawable icon = new ColorDrawable();
        IntroActivity.icons = new HashMap<>();
        // Only com.large gets an icon; the other two are expected to fall back to the no_image
        // drawable.
        IntroActivity.icons.put("com.large", icon);
        ActivityController<LoadingActivity> controller = Robolectric.buildActivity(LoadingActivity.class).setup();
        LoadingActivity loading = controller.get();
        // Back during the scan is ignored, so the screen must not finish.
        loading.onBackPressed();
        assertFalse(loading.isFinishing());

        // Advances the looper clock 100 ms per round so the scan's timed steps move on until
        // RamBooster is started.
        Host.waitUntil(100, () -> Host.peekStarted() != null);
        assertEquals(RamBooster.class.getName(), Host.nextStarted().getComponent().getClassName());
        List<RunningItem> list = LoadingActivity.runningList;
        assertEquals(Arrays.asList("Large", "Medium", "Small"), labels(list));
        assertEquals(2048, list.get(0).getSize());
        assertEquals(3, list.get(1).getSize());
        assertEquals(0, list.get(2).getSize());
        assertEquals(icon, list.get(0).getIcon());
        assertEquals(R.drawable.no_image, shadowOf(list.get(1).getIcon()).getCreatedFromResId());
        assertTrue(list.get(2).isSelected());
        TextView percentage = loading.findViewById(R.id.loadingPercentage);
        assertTrue(Integer.parseInt(percentage.getText().toString()) > 0);

        // once the finished screen is destroyed, its loading text no longer alternates
        controller.pause().stop().destroy();
        TextView text = loading.findViewById(R.id.loadingText);
        // A marker text: if the alternating runnable were still posted, idling for 1 s would
        // replace it.
        text.setText("gone");
        Host.idleFor(1000);
        assertEquals("gone", text.getText().toString());
    }

    @Test
    public void scanWithNoAppsStillOpensRamBooster() throws Exception {
        Robolectric.buildActivity(LoadingActivity.class).setup();
        Host.waitUntil(100, () -> Host.peekStarted() != null);
        assertEquals(RamBooster.class.getName(), Host.nextStarted().getComponent().getClassName());
        assertTrue(LoadingActivity.runningList.isEmpty());
    }

    private static ActivityManager.RunningServiceInfo service(String process, int pid) {
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.process = process;
        info.pid = pid;
        return info;
    }

    /**
     * Sets the fake running services, creates the activity without resuming it, runs LongOperation
     * directly, and then waits for RamBooster to start.
     */
    private LoadingActivity runLongOperation(ActivityManager.RunningServiceInfo... services) throws Exception {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setServices(Arrays.asList(services));
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).create().get();
        loading.new LongOperation().execute();
        Host.waitUntil(0, () -> Host.peekStarted() != null);
        assertEquals(RamBooster.class.getName(), Host.nextStarted().getComponent().getClassName());
        return loading;
    }

    @Test
    public void scanBelowApi26KeepsEachRunningPackageOnce() throws Exception {
        install("com.one", "One", 100);
        install("com.two", "Two", 100);
        // com.one appears twice (pids 11 and 13), the app itself once, com.two with pid 0, and
        // com.gone, which is not installed.
        runLongOperation(service("com.one", 11), service(context.getPackageName(), 12), service("com.one", 13),
                service("com.two", 0), service("com.gone", 14));
        List<RunningItem> list = LoadingActivity.runningList;
        // Only installed packages other than the app itself are kept, each once, with the first
        // pid seen.
        assertEquals(Arrays.asList("One", "Two"), labels(list));
        assertEquals(11, list.get(0).getPid());
        assertEquals("com.two", list.get(1).getPak());
        assertTrue(list.get(1).isSelected());
    }

    @Test
    public void scanBelowApi26OpensRamBoosterWithNothingKept() throws Exception {
        // The only service is the app's own, which is skipped, so the list stays empty.
        runLongOperation(service(context.getPackageName(), 12));
        assertTrue(LoadingActivity.runningList.isEmpty());
    }
}
