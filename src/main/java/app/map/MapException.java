package app.map;

/**
 * With mode 1 the message is wrapped; any other mode keeps it unchanged. Size 0 gives "Cannot
 * create a LatLngBounds from 0 items".
 */
public final class MapException extends RuntimeException {

    // Mode 1 reports an error that would otherwise fail silently
    public MapException(String message, int mode) {
        super(mode == 1 ? String.format("Map detected an error that would fail silently otherwise: %s", message) : message);
    }

    public MapException(int size) {
        super("Cannot create a LatLngBounds from " + size + " items");
    }

}
