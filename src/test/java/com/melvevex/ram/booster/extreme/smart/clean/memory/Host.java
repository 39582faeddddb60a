package com.melvevex.ram.booster.extreme.smart.clean.memory;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the tests share: the app's static state reset, and waits for the app's worker threads. */
final class Host {
    private Host() {
    }

    static void reset() {
        Utils.mApps.clear();
        Utils.interstitialAd = null;
        IntroActivity.icons = null;
        LoadingActivity.runningList.clear();
        RamBooster.removedRunningList.clear();
    }

    /** Runs the main looper, stepping its clock by stepMs each round, while worker threads run in real time. */
    static void waitUntil(long stepMs, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            idleFor(stepMs);
            Thread.sleep(10);
        }
    }

    static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static Intent peekStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }
}
