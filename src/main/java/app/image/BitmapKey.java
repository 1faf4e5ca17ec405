/*
 * Pairs an operator with an image size so that both together identify one cached image.
 */
package app.image;

import java.util.Objects;

import app.charger.model.ChargerOperatorEntity;

/**
 * Cache key of an operator's image in one size.
 */
public final class BitmapKey {
    public final ChargerOperatorEntity operator;
    public final ImageSize size;

    public BitmapKey(ChargerOperatorEntity operator, ImageSize size) {
        this.operator = operator;
        this.size = size;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BitmapKey)) return false;
        BitmapKey k = (BitmapKey) o;
        // Size is an enum, so an identity check suffices; Objects.equals also allows a null
        // operator on either side.
        return Objects.equals(operator, k.operator) && size == k.size;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(operator, size);
    }
}
