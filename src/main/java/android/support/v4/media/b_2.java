package android.support.v4.media;

import java.util.ArrayList;
import java.util.List;

/**
 * Compiler-made helper class of the app (not the media support library): the list of networks
 * with live status, numbered from 1, each under the url-safe name of its operator; and the
 * StringBuilder start shared by several callers.
 */
public final class b_2 {
    public static final String[] NETWORKS = new String[54];

    static {
        NETWORKS[1] = "ecomovement-numeric";
        NETWORKS[3] = "chargeyourcar";
        NETWORKS[4] = "chargenet-nz";
        NETWORKS[5] = "generic";
        NETWORKS[6] = "variant-b";
        NETWORKS[7] = "chargeyourcar-live";
        NETWORKS[8] = "esb-ireland";
        NETWORKS[11] = "mode-a";
        NETWORKS[12] = "variant-a";
        NETWORKS[13] = "direct";
        NETWORKS[14] = "esb-uk";
        NETWORKS[15] = "esb-ireland-client";
        NETWORKS[18] = "ocpi";
        NETWORKS[23] = "nissan";
        NETWORKS[24] = "pod-point";
        NETWORKS[26] = "tariff";
        NETWORKS[27] = "mode-b1";
        NETWORKS[28] = "mode-b2";
        NETWORKS[29] = "mode-b3";
        NETWORKS[30] = "basic";
        NETWORKS[31] = "chargenet-nz-variant";
        NETWORKS[33] = "extended";
        NETWORKS[34] = "chargeyourcar-test";
        NETWORKS[35] = "hybrid";
        NETWORKS[38] = "legacy";
        NETWORKS[44] = "polar";
        NETWORKS[45] = "ecomovement";
        NETWORKS[47] = "osprey";
        NETWORKS[53] = "standard";
    }

    /** The numbers of the networks, in list order. */
    public static List<Integer> networkIds() {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < NETWORKS.length; i++) {
            if (NETWORKS[i] != null) {
                ids.add(i + 1);
            }
        }
        return ids;
    }

    /** The name of network number id. */
    public static String networkName(int id) {
        return NETWORKS[id - 1];
    }

    public static StringBuilder e(String start) {
        return new StringBuilder(start);
    }
}
