/*
 * Orders charger models ascending by the number parsed from their address field; a value that does
 * not parse throws NumberFormatException.
 */
package app.charger2;

import java.util.Comparator;

import app.charger.ChargerModel;

public final class DistanceComparator implements Comparator <ChargerModel>
{
    public static final DistanceComparator INSTANCE = new DistanceComparator();


    @Override
    public final int compare(ChargerModel first, ChargerModel second)
    {
        return Double.compare(Double.parseDouble(first.address), Double.parseDouble(second.address));
    }
}
