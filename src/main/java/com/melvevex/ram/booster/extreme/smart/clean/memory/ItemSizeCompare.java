/*
 * Comparator behind IntroActivity.sortbysize: it returns 1 when the first item's getInstallKb() is
 * smaller, so larger sizes sort first, and 0 when both are equal.
 */
package com.melvevex.ram.booster.extreme.smart.clean.memory;

import java.util.Comparator;

/**
 * Orders RunningItems by getInstallKb() in descending order.
 */
public class ItemSizeCompare implements Comparator<RunningItem>
{
	public int compare(final RunningItem item1, final RunningItem item2) {
		return (item1.getInstallKb() == item2.getInstallKb()) ? 0 : ((item1.getInstallKb() < item2.getInstallKb()) ? 1 : (-1));
	}
}
