// Stands in for the image loader's ImageSize (obfuscated y5.c_2): the size a picture is wanted at.
package y5;

public class c_2 {
    public final int width;
    public final int height;

    public c_2(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
