/*
 * Robolectric tests for RamBooster: listing runningList, counting the RAM figures up, toggling
 * rows, boosting and leaving. setUp reads the host's total memory from /proc/meminfo and fakes
 * available memory as a third of it, so every expected figure follows from totalMb. running fills
 * LoadingActivity.runningList with selected items, and tap sends real touch events so the list's
 * gesture handling is exercised.
 */
package com.melvevex.ram.booster.extreme.smart.clean.memory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Timer;
import java.util.TimerTask;

/** Jobs 5-7: the RAM screen, the boost and the way back. */
@RunWith(RobolectricTestRunner.class)
public class RamBoosterTest {
    /**
     * Bytes per MB, used to convert the fake availMem.
     */
    private static final long MB = 1048576L;
    private final Context context = RuntimeEnvironment.getApplication();
    private final ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    private long totalMb;

    @Before
    public void setUp() throws Exception {
        Host.reset();
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            // The first line holds MemTotal in kB; dividing by 1024 gives MB.
            totalMb = Long.parseLong(reader.readLine().split("\\s+")[1]) / 1024;
        }
        setAvailableMb(totalMb / 3);
    }

    private void setAvailableMb(long mb) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.availMem = mb * MB;
        shadowOf(manager).setMemoryInfo(info);
    }

    /**
     * Sizes are in KB; App0 gets the first size, and every item starts selected.
     */
    private static void running(int... sizes) {
        for (int i = 0; i < sizes.length; i++) {
            RunningItem item = new RunningItem();
            item.setLabel("App" + i);
            item.setPak("com.app" + i);
            item.setSize(sizes[i]);
            item.setSelected(true);
            LoadingActivity.runningList.add(item);
        }
    }

    private static String text(RamBooster screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static View row(RamBooster screen, int position) {
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.runningList);
        // Needs the list laid out, which is why callers idle after setup before reading rows.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void tap(RamBooster screen, int position) {
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.runningList);
        View row = row(screen, position);
        // A point 5 px inside the row's left edge, halfway down.
        float x = row.getLeft() + 5, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        Host.idleFor(500); // past the double-tap timeout, so the next tap is a tap of its own
    }

    private static boolean checked(RamBooster screen, int position) {
        return ((CheckBox) row(screen, position).findViewById(R.id.check_box)).isChecked();
    }

    /** A full count from zero takes a 5 ms tick per MB, so the first count runs its tick runnables here. */
    private void settleFirstCount(RamBooster screen) {
        Host.idleFor(1000);
        // The counts run from 0 to totalMb inclusive, so each runnable is called totalMb + 1
        // times.
        for (long i = 0; i <= totalMb; i++) {
            screen.upRamUsed.run();
            screen.upRamFree.run();
        }
    }

    @Test
    public void ramScreenListsAppsAndCountsToTheMemoryFigures() throws Exception {
        running(2048, 1024, 512);
        RamBooster screen = Robolectric.buildActivity(RamBooster.class).setup().get();
        Host.idleFor(100);
        assertEquals("App0", ((TextView) row(screen, 0).findViewById(R.id.app_title)).getText().toString());
        // 2048 KB shows as 2 MB, while 512 KB stays in KB.
        assertEquals("2 MB", ((TextView) row(screen, 0).findViewById(R.id.app_size)).getText().toString());
        assertEquals("512 KB", ((TextView) row(screen, 2).findViewById(R.id.app_size)).getText().toString());
        assertTrue(checked(screen, 2));
        assertEquals("3", text(screen, R.id.running_apps_count));
        // 2048 + 1024 + 512 = 3584 KB, shown as 3 MB.
        assertEquals("3 MB can save", text(screen, R.id.ram_used_by_apps));

        long used = totalMb - totalMb / 3;
        settleFirstCount(screen);
        assertEquals("" + used, text(screen, R.id.ram_used));
        assertEquals("" + totalMb / 3, text(screen, R.id.ram_free));
        ArcProgress arc = (ArcProgress) screen.findViewById(R.id.ram_progress);
        // With 8000 MB total, for example, used is 5334 and the arc target is 5334 * 100 / 8000 =
        // 66 percent.
        Host.waitUntil(50, () -> arc.getProgress() == (int) (used * 100 / totalMb));

        // Each tap flips that row's check box.
        tap(screen, 1);
        assertFalse(checked(screen, 1));
        tap(screen, 1);
        assertTrue(checked(screen, 1));

        // a count that starts while another runs stops the other's timers
        screen.progressWheelAnimation();
        Timer first = ReflectionHelpers.getField(screen, "ramUsedTimer");
        screen.progressWheelAnimation();
        // A cancelled Timer rejects new tasks with IllegalStateException, which proves the first
        // count's timer was stopped.
        assertThrows(IllegalStateException.class, () -> first.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 0));
    }

    @Test
    public void boostNeedsAnAppToBoost() {
        RamBooster empty = Robolectric.buildActivity(RamBooster.class).setup().get();
        // An empty list gives one toast, and a list whose only app is unticked gives another.
        empty.findViewById(R.id.btn_boost_now).performClick();
        assertEquals("All apps are boosted!", ShadowToast.getTextOfLatestToast());

        running(2048);
        RamBooster screen = Robolectric.buildActivity(RamBooster.class).setup().get();
        Host.idleFor(100);
        tap(screen, 0);
        screen.findViewById(R.id.btn_boost_now).performClick();
        assertEquals("Must Select atleast one app!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void boostKillsTheSelectedAppsShowsTheResultAndDropsThem() throws Exception {
        running(2048, 1024, 512);
        RamBooster screen = Robolectric.buildActivity(RamBooster.class).setup().get();
        settleFirstCount(screen);
        // Unticks App2 (512 KB), leaving 2048 + 1024 = 3072 KB, which is 3 MB from 2 processes.
        tap(screen, 2);

        screen.findViewById(R.id.btn_boost_now).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Processes killed: 2", ((TextView) dialog.findViewById(R.id.processText)).getText().toString());
        assertEquals("Memory cleaned: 3 MB", ((TextView) dialog.findViewById(R.id.memoryText)).getText().toString());
        // Cancel only closes the dialog; the second press confirms.
        dialog.findViewById(R.id.cancelBtn).performClick();
        assertFalse(dialog.isShowing());

        screen.findViewById(R.id.btn_boost_now).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmBtn).performClick();
        long freed = 40;
        // Raises the fake free memory so the recount after the boost reflects 40 MB freed.
        setAvailableMb(totalMb / 3 + freed);
        Host.idleFor(3100);
        // Waits for the kill loop to reach com.app1, the last selected package passed to
        // killBackgroundProcesses.
        Host.waitUntil(0, () -> !screen.mSelectedPositions.isEmpty() && "com.app1".equals(shadowOf(manager).getBackgroundPackage()));
        Thread.sleep(200);
        // Idles through the timed result steps until the result texts and the bottom bar show.
        Host.idleFor(9000 + 4600);
        assertEquals("Processes killed: 2", text(screen, R.id.killingMsg));
        assertEquals("Memory cleaned: 3 MB", text(screen, R.id.memoryCleanedMsg));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.BottomLay).getVisibility());

        Host.idleFor(500);
        // App0 and App1 were killed and dropped, leaving only App2.
        assertEquals("App2", LoadingActivity.runningList.get(0).getLabel());
        assertEquals(1, LoadingActivity.runningList.size());
        // The wait flag is cleared once the boost has finished.
        assertFalse(screen.wait);
        // Used falls by the 40 MB freed, and free rises by the same amount.
        long used = totalMb - totalMb / 3 - freed;
        Host.waitUntil(0, () -> text(screen, R.id.ram_used).equals("" + used)
                && text(screen, R.id.ram_free).equals("" + (totalMb / 3 + freed)));
    }

    @Test
    public void doneAndBackReturnToTheIntro() {
        RamBooster screen = Robolectric.buildActivity(RamBooster.class).setup().get();
        // With no interstitial, done opens the intro and finishes this screen.
        screen.findViewById(R.id.doneButton).performClick();
        assertEquals(IntroActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
        assertTrue(screen.isFinishing());

        // With a loaded interstitial, done goes through InterstitialAdsActivity with return code 0
        // instead.
        Utils.forLoadInterstitial(context);
        Host.idleFor(10);
        screen = Robolectric.buildActivity(RamBooster.class).setup().get();
        screen.findViewById(R.id.doneButton).performClick();
        Intent intent = Host.nextStarted();
        assertEquals(InterstitialAdsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(0, intent.getIntExtra(Utils.SaveStateOfReturnActivity, -1));

        screen = Robolectric.buildActivity(RamBooster.class).setup().get();
        // Back also leads to the intro.
        screen.onBackPressed();
        assertEquals(IntroActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
    }
}
