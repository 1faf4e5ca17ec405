package model;

/**
 * A part that a component factory makes.
 */
public interface Component {
}
