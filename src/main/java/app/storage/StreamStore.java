/*
 * Saves input streams under string keys, with a cancel handle, and maps each key to a file.
 */
package app.storage;

import app.imageio.StreamUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public interface StreamStore {
	public boolean store(String key,InputStream source,StreamUtils.Cancelable c) throws IOException;
	public File fileFor(String key);
}
