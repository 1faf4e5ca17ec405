/*
 * An edge treatment that carries six public float values, writable by any caller, and is marked
 * Cloneable.
 */
package app.bottombar;

import com.google.android.material.shape.EdgeTreatment;

public final class MaterialShapeState extends EdgeTreatment implements Cloneable {

    public float firstValue;

    public float secondValue;

    public float thirdValue;

    public float fourthValue;

    public float fifthValue;

    public float sixthValue;
}
