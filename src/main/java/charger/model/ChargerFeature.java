/*
 * Lists charger detail features, each with a fixed numeric level from 1 up to 80.
 */
package charger.model;

public enum ChargerFeature {

    POWER(1),
    DISTANCE(20),
    CONNECTORS(30),
    PRICE(40),
    INSTRUCTIONS(50),
    CONTACTLESS(60),
    PHONE_NUMBER(70),
    NOTES(80);

    public int level;

    ChargerFeature(int level) {
        this.level = level;
    }
}
