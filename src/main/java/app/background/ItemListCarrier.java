package app.background;

import java.util.ArrayList;

/**
 * Carries the item list read by kind 0 tasks. It is null until assigned.
 */
public final class ItemListCarrier implements b1.d_2 {
	
	public ArrayList		items;
	
}
