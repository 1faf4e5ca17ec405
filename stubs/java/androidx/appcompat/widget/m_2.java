// Stands in for an R8-merged class that landed in androidx.appcompat.widget (obfuscated m_2): with
// a Gson and an adapter it is Retrofit's GsonResponseBodyConverter (reads the body as JSON through
// the real Gson); bare, it is ChargerSliderView's touch helper: the down point a, the up point b,
// and c() telling a tap (3) from a swipe (4).
package androidx.appcompat.widget;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class m_2 implements Converter<ResponseBody, Object> {
    public final Gson gson;
    public final TypeAdapter adapter;
    public Object a;
    public Object b;

    public m_2() {
        this(null, null);
    }

    public m_2(Gson gson, TypeAdapter adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    /** 4 when the up point lies more than 20 pixels from the down point, 3 for a tap, 0 without both. */
    public final int c() {
        if (!(a instanceof geometry.CameraUpdate) || !(b instanceof geometry.CameraUpdate)) {
            return 0;
        }
        geometry.CameraUpdate down = (geometry.CameraUpdate) a;
        geometry.CameraUpdate up = (geometry.CameraUpdate) b;
        return Math.hypot(up.x - down.x, up.y - down.y) > 20 ? 4 : 3;
    }

    @Override
    public Object convert(ResponseBody body) throws IOException {
        try {
            com.google.gson.stream.JsonReader reader = gson.newJsonReader(body.charStream());
            Object result = adapter.read(reader);
            if (reader.peek() != com.google.gson.stream.JsonToken.END_DOCUMENT) {
                throw new com.google.gson.JsonIOException("JSON document was not fully consumed.");
            }
            return result;
        } finally {
            body.close();
        }
    }
}
