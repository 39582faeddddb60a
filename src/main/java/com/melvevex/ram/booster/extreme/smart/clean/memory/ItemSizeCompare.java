package com.melvevex.ram.booster.extreme.smart.clean.memory;

import java.util.Comparator;

/**
 * Orders RunningItems by getS() in descending order.
 */
public class ItemSizeCompare implements Comparator<RunningItem>
{
	public int compare(final RunningItem item1, final RunningItem item2) {
		// Largest first. Equal values compare as 0, so sorting keeps their relative order.
		return (item1.getS() == item2.getS()) ? 0 : ((item1.getS() < item2.getS()) ? 1 : (-1));
	}
}
