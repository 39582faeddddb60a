package com.melvevex.ram.booster.extreme.smart.clean.memory;

import android.graphics.drawable.Drawable;

import java.util.Arrays;
import java.util.List;

/**
 * One app in the lists: an installed app (Utils.mApps) or a running one (runningList).
 */
public class RunningItem {
    private static final List<String> UNITS = Arrays.asList("Bytes", "KB", "MB", "GB");

    private String label, pak, installDir, installSize;
    private Drawable icon;
    private int size, pid;
    private boolean chk, selected;
    private double installKb;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getPak() {
        return pak;
    }

    public void setPak(String pak) {
        this.pak = pak;
    }

    public String getInstallDir() {
        return installDir;
    }

    public void setInstallDir(String installDir) {
        this.installDir = installDir;
    }

    /**
     * Takes the text IntroActivity.calculateSize writes ("800 Bytes", "2 KB", "3.0 MB", "1.2 GB")
     * and keeps it in KB for getInstallKb(). A text that isn't a number and a unit throws
     * NumberFormatException.
     */
    public void setInstallSize(String installSize) {
        String[] parts = installSize.split(" ");
        int unit = parts.length == 2 ? UNITS.indexOf(parts[1]) : -1;
        if (unit < 0) {
            throw new NumberFormatException("Not a size: " + installSize);
        }
        installKb = Double.parseDouble(parts[0]) * Math.pow(1024, unit - 1);
        this.installSize = installSize;
    }

    /**
     * The install size in KB.
     */
    public double getInstallKb() {
        return installKb;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    /**
     * Size in KB.
     */
    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setChk(boolean chk) {
        this.chk = chk;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }
}
