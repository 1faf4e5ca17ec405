package app.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Scanner;

import logging.Logger;
import o8.a0_2;
import o8.d0_2;
import o8.y;

public final class Utils {

    /**
     * Fetches url on the calling thread and returns the whole body as UTF-8 text, whatever the
     * status code.
     */
    public static String download(String url, y client) throws IOException {
        Logger.debug("Utils", "Downloading file from " + url);
        a0_2.a_2 builder = new a0_2.a_2();
        builder.f(url);
        d0_2 response = client.b(builder.b()).d();
        try (InputStream stream = response.o.e().l0()) {
            Scanner s = new Scanner(stream, "UTF-8").useDelimiter("\\A");
            String body = s.hasNext() ? s.next() : "";
            Logger.debug("Utils", "++ Downloading file complete");
            return body;
        }
    }

    public static String getStackTrace(Exception e) {
        StringWriter writer = new StringWriter();
        e.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
