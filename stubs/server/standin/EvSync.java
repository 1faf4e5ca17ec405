/*
 * The answer is picked by path prefix, with T read from the last path segment, and unknown paths
 * get notFound. The operators answer also carries lastUpdated, the newest change time over all
 * operators and deleted operators whatever T is, and the ids of operators deleted after T. Round
 * icons (96 x 96) and banners (240 x 80) exist only for operators with has_graphics, each filled
 * with a colour from the low 24 bits of the urlsafe name's hash.
 */
package standin;

// Stand-in for the sync host (data.evsync.example): the since-T APIs of operators, tariffs,
// vehicles and charge points, the charge point dump (served as a gzip file) and the operators'
// images. Every answer is built from stubs/data/evsync.json, whose records carry the time of their
// last change ("updated", Unix seconds); an API called with T answers the records changed after T.

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPOutputStream;

import javax.imageio.ImageIO;

public final class EvSync implements StandInServer.Host {
    public static final String HOST = "data.evsync.example";

    public final JSONObject data;

    public EvSync(String json) throws Exception {
        this.data = new JSONObject(json);
    }

    @Override
    public StandInServer.Answer answer(StandInServer.Request request) throws Exception {
        String path = request.path;
        String last = path.substring(path.lastIndexOf('/') + 1);
        if (path.startsWith("/api/cpo2/")) {
            long since = Long.parseLong(last);
            JSONArray deleted = new JSONArray();
            long lastUpdated = 0;
            JSONArray gone = data.getJSONArray("deleted_operators");
            for (int i = 0; i < gone.length(); i++) {
                JSONObject d = gone.getJSONObject(i);
                lastUpdated = Math.max(lastUpdated, d.getLong("updated"));
                if (d.getLong("updated") > since) {
                    deleted.put(d.getLong("id"));
                }
            }
            JSONArray operators = data.getJSONArray("operators");
            for (int i = 0; i < operators.length(); i++) {
                lastUpdated = Math.max(lastUpdated, operators.getJSONObject(i).getLong("updated"));
            }
            return StandInServer.Answer.json(new JSONObject().put("lastUpdated", lastUpdated)
                    .put("cpos", changedAfter("operators", since))
                    .put("deleted", new JSONObject().put("cpos", deleted)).toString());
        }
        if (path.startsWith("/api/tariff-v1/")) {
            return StandInServer.Answer.json(changedAfter("tariffs", Long.parseLong(last)).toString());
        }
        if (path.startsWith("/api/car-data-for-app-v2/")) {
            return StandInServer.Answer.json(changedAfter("vehicles", Long.parseLong(last)).toString());
        }
        if (path.startsWith("/api/sync-chargepoint-v7/")) {
            return StandInServer.Answer.json(changedAfter("chargers", Long.parseLong(last)).toString());
        }
        if (path.equals("/assets/data/sync-chargepoint-v7.js")) {
            // The dump holds the charge points as they stand: the deleted ones are left out.
            JSONArray dump = new JSONArray();
            JSONArray chargers = data.getJSONArray("chargers");
            for (int i = 0; i < chargers.length(); i++) {
                if (!"Deleted".equals(chargers.getJSONObject(i).getString("status"))) {
                    dump.put(chargers.getJSONObject(i));
                }
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
                gzip.write(dump.toString().getBytes("UTF-8"));
            }
            return new StandInServer.Answer(200, "application/gzip", bytes.toByteArray());
        }
        if (path.startsWith("/assets/images/cpo/")) {
            JSONArray operators = data.getJSONArray("operators");
            for (int i = 0; i < operators.length(); i++) {
                JSONObject operator = operators.getJSONObject(i);
                String safeName = operator.optString("urlsafe");
                if (!operator.optBoolean("has_graphics")) {
                    continue;
                }
                if (last.equals(safeName + "_round_icon.png")) {
                    return new StandInServer.Answer(200, "image/png", png(96, 96, safeName));
                }
                if (last.equals(safeName + "_banner.png")) {
                    return new StandInServer.Answer(200, "image/png", png(240, 80, safeName));
                }
            }
        }
        return StandInServer.Answer.notFound(path);
    }

    public final JSONArray changedAfter(String dataset, long since) throws Exception {
        JSONArray out = new JSONArray();
        JSONArray records = data.getJSONArray(dataset);
        for (int i = 0; i < records.length(); i++) {
            if (records.getJSONObject(i).getLong("updated") > since) {
                out.put(records.getJSONObject(i));
            }
        }
        return out;
    }

    /** A plain image in a colour of the operator's own. */
    public static byte[] png(int width, int height, String safeName) throws Exception {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        int rgb = new Color(safeName.hashCode() & 0xffffff).getRGB();
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

}
