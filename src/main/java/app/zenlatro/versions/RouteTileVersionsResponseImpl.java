/*
 * Concrete response class plus a Gson TypeAdapter that maps it to and from a JSON object with one
 * key, availableVersions. write and read share a lazily fetched list adapter cached in a volatile
 * field. Two threads may both fetch it, but each gets an adapter from the same Gson for the same
 * type.
 */
package app.zenlatro.versions;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

public final class RouteTileVersionsResponseImpl extends AutoValueRouteTileVersionsResponse {
    public RouteTileVersionsResponseImpl(List<String> availableVersions) {
        super(availableVersions);
    }

    public static final class RouteTileVersionsResponseTypeAdapter extends TypeAdapter<RouteTileVersionsResponse> {

        public final Gson gson;
        public volatile TypeAdapter<List<String>> listAdapter;

        public RouteTileVersionsResponseTypeAdapter(Gson gson) {
            this.gson = gson;
        }

        @Override
        public void write(JsonWriter writer, RouteTileVersionsResponse object) throws IOException {
            // A null response becomes JSON null, the reverse of the check at the start of read.
            if (object == null) {
                writer.nullValue();
                return;
            }
            writer.beginObject();
            writer.name("availableVersions");
            if (object.getAvailableVersions() == null) {
                writer.nullValue();
            } else {
                TypeAdapter<List<String>> listAdapter = this.listAdapter;
                if (listAdapter == null) {
                    this.listAdapter = listAdapter = (TypeAdapter<List<String>>) gson.getAdapter(TypeToken.getParameterized(List.class, String.class));
                }
                listAdapter.write(writer, object.getAvailableVersions());
            }
            writer.endObject();
        }

        @Override
        public RouteTileVersionsResponse read(JsonReader reader) throws IOException {
            // JSON null reads back as a null response rather than an object.
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return null;
            }
            reader.beginObject();
            List<String> availableVersions = null;
            while (reader.hasNext()) {
                String _name = reader.nextName();
                // A null member value is consumed and ignored, so a null availableVersions leaves
                // the local list null.
                if (reader.peek() == JsonToken.NULL) {
                    reader.nextNull();
                    continue;
                }
                switch (_name) {
                    case "availableVersions": {
                        TypeAdapter<List<String>> listAdapter = this.listAdapter;
                        if (listAdapter == null) {
                            this.listAdapter = listAdapter = (TypeAdapter<List<String>>) gson.getAdapter(TypeToken.getParameterized(List.class, String.class));
                        }
                        availableVersions = listAdapter.read(reader);
                        break;
                    }
                    default: {
                        // Unknown keys are skipped, so {"availableVersions":["a","b"],"x":1}
                        // yields the list [a, b].
                        reader.skipValue();
                    }
                }
            }
            reader.endObject();

            // If availableVersions was missing or null, the constructor throws
            // NullPointerException, so input must carry a non-null list.
            return new RouteTileVersionsResponseImpl(availableVersions);
        }
    }
}
