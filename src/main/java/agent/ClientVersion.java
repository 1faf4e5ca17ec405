/*
 * One constant; as a static final String literal it is inlined wherever it is read.
 */
package agent;

/**
 * The client name and version sent at the start of the user agent.
 */
public final class ClientVersion {
    public static final String NAME = "EvChargingAndroid/22.11.1";
}
