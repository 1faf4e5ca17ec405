/*
 * Turns a one-based network number into its zero-based list position, so network 1 becomes 0 and
 * network 4 becomes 3.
 */
package app.route;

/**
 * Switch helper of the network numbers of android.support.v4.media.b_2: networks are numbered
 * from 1, so a network's position in the list is its number minus one.
 */
public final class NetworkNumbers {
    public static int ordinal(int network) {
        return network - 1;
    }
}
