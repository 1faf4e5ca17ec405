/*
 * One public raw ArrayList, so readers must cast its elements themselves.
 */
package app.background;

import java.util.ArrayList;

/**
 * Carries the item list read by kind 0 tasks. It is null until assigned.
 */
public final class ItemListCarrier {
	
	public ArrayList		items;
	
}
