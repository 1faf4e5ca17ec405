/*
 * Reads the OpenGL maximum texture size once, when the class loads, and exposes it as a square
 * ImageSize of at least 2048 per side.
 */
package app.imageio;

import android.opengl.GLES10;

import com.nostra13.universalimageloader.core.assist.ImageSize;

public final class GlLimits {

    public static ImageSize textureCache;

    static {
        int[] size = new int[1];
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, size, 0);
        int maxTextureSize = Math.max(size[0], 2048);
        textureCache = new ImageSize(maxTextureSize, maxTextureSize);
    }
}
