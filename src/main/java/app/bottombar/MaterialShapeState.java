package app.bottombar;

import app.shape.EdgeShape;

/**
 * All six floats start at 0f until they are assigned.
 */
public final class MaterialShapeState extends EdgeShape implements Cloneable {

    public float firstValue;

    public float secondValue;

    public float thirdValue;

    public float fourthValue;

    public float fifthValue;

    public float sixthValue;
}
