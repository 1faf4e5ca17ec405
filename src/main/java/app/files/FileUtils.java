/*
 * Static helper that clears the way for an operator image file to be written again.
 */
package app.files;

import java.io.File;

import logging.Logger;

/**
 * File helpers of the operator images.
 */
public final class FileUtils {

    /**
     * Readies location for a new copy of its file: its folder exists, and the old copy is gone,
     * both there and in the image loader's disk cache.
     */
    public static void ensureFile(String location, File diskCache) {
        File file = new File(location);
        File folder = file.getParentFile();
        // A failed mkdirs is only logged; the method still goes on to the deletes.
        if (folder != null && !folder.isDirectory() && !folder.mkdirs()) {
            Logger.warn("FileUtils", "Cannot create " + folder);
        }
        if (file.delete()) {
            Logger.debug("FileUtils", "Old file removed: " + location);
        }
        // The cached copy is found by the file's own name inside diskCache; the result of delete
        // is ignored, so a missing copy is no error.
        new File(diskCache, file.getName()).delete();
    }
}
