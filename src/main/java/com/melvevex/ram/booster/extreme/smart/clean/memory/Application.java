/*
 * Builds both Roboto typefaces from the assets folder when the process starts. Until onCreate has
 * run, the static fields that views read stay null.
 */
package com.melvevex.ram.booster.extreme.smart.clean.memory;

import android.graphics.Typeface;

/**
 * Loads the app's two typefaces once, for every screen.
 */
public class Application extends android.app.Application {
    public static Typeface RobotoRegular, RobotoBold;

    @Override
    public void onCreate() {
        super.onCreate();
        RobotoRegular = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
        RobotoBold = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf");
    }
}
