/*
 * Three scopes, from a single connector up to a whole unit.
 */
package units;

/**
 * What a status updater can ask about at once.
 */
public enum UnitScope {
    SINGLE_CONNECTOR,
    MULTIPLE_UNITS,
    WHOLE_UNIT
}
