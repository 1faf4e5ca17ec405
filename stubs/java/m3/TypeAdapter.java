// Stand-in for com.google.gson.TypeAdapter under the obfuscated package the code uses.
package m3;

import java.io.IOException;

import t3.JsonReader;
import t3.JsonWriter;

public abstract class TypeAdapter<T> {
    public abstract void write(JsonWriter out, T value) throws IOException;

    public abstract T read(JsonReader in) throws IOException;
}
