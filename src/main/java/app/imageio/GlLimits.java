package app.imageio;

import android.opengl.GLES10;

import y5.c_2;

public final class GlLimits {

    public static c_2 textureCache;

    static {
        int[] size = new int[1];
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, size, 0);
        // A reported size under 2048, including 0, becomes 2048.
        int maxTextureSize = Math.max(size[0], 2048);
        textureCache = new c_2(maxTextureSize, maxTextureSize);
    }
}
