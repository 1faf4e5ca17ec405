/*
 * Static helpers: a blocking HTTP download that returns the body as text, and a way to turn an
 * exception's printed stack trace into a string.
 */
package app.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Scanner;

import logging.Logger;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class Utils {

    /**
     * Fetches url on the calling thread and returns the whole body as UTF-8 text, whatever the
     * status code.
     */
    public static String download(String url, OkHttpClient client) throws IOException {
        Logger.debug("Utils", "Downloading file from " + url);
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        // execute blocks until the response arrives; no status check follows, so an error page is
        // returned like any other body.
        Response response = client.newCall(builder.build()).execute();
        try (InputStream stream = response.body().source().inputStream()) {
            // The \A delimiter matches only at the start of input, so the whole stream is read as
            // one token; an empty body has no token and gives an empty string.
            Scanner s = new Scanner(stream, "UTF-8").useDelimiter("\\A");
            String body = s.hasNext() ? s.next() : "";
            Logger.debug("Utils", "++ Downloading file complete");
            return body;
        }
    }

    public static String getStackTrace(Exception e) {
        StringWriter writer = new StringWriter();
        // Prints the same output as printStackTrace, including the causes, into the writer.
        e.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
