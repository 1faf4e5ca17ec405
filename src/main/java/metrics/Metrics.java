package metrics;

/**
 * Holds the analytics api that Main sets up once per process.
 */
public class Metrics {
    public r5.h_2 api;
}
