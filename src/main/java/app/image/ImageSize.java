/*
 * The two image forms, combined with an operator in BitmapKey.
 */
package app.image;

/**
 * The forms in which an operator's image is loaded.
 */
public enum ImageSize {
    ROUND_ICON,
    BANNER
}
