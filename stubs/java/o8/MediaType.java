// Stand-in for okhttp3.MediaType under the obfuscated package the code uses; holds a real MediaType.
package o8;

public final class MediaType {
    public static final Companion Companion = new Companion();

    public final okhttp3.MediaType mediaType;

    public MediaType(okhttp3.MediaType mediaType) {
        this.mediaType = mediaType;
    }

    public static final class Companion {
        public final MediaType get(String text) {
            return new MediaType(okhttp3.MediaType.get(text));
        }
    }
}
