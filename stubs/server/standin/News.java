/*
 * Requests to the image host get a picture, all others the news list. A country matches
 * case-insensitively, and an empty one matches any item that lists at least one country. Items are
 * sorted youngest first. Published is now minus AgeDays days in Unix seconds, so AgeDays 2 gives
 * now minus 172800, and the body is URL-encoded as HTMLBody.
 */
package standin;

// Stand-in for the news host (news.example: the latest news of a country) and the news image host
// (www.news-host.example: the pictures the news items name). Answers are built from
// stubs/data/news.json: items with their countries and age in days, and one colour per picture.

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

public final class News implements StandInServer.Host {
    public static final String HOST = "news.example";
    public static final String IMAGE_HOST = "www.news-host.example";

    public final JSONArray items;
    public final JSONObject images;

    public News(String json) throws Exception {
        JSONObject data = new JSONObject(json);
        this.items = data.getJSONArray("items");
        this.images = data.getJSONObject("images");
    }

    @Override
    public StandInServer.Answer answer(StandInServer.Request request) throws Exception {
        return IMAGE_HOST.equals(request.host) ? picture(request.path) : latest(request.path);
    }

    /** GET /api/latest-news/{count}/{country}: the newest count items of that country, newest first. */
    public final StandInServer.Answer latest(String path) throws Exception {
        String prefix = "/api/latest-news/";
        if (!path.startsWith(prefix)) {
            return StandInServer.Answer.notFound(path);
        }
        String[] p = path.substring(prefix.length()).split("/", -1);
        int count = Integer.parseInt(p[0]);
        String country = p.length > 1 ? p[1] : "";
        List<JSONObject> found = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            JSONArray countries = item.getJSONArray("Countries");
            for (int c = 0; c < countries.length(); c++) {
                if (country.isEmpty() || countries.getString(c).equalsIgnoreCase(country)) {
                    found.add(item);
                    break;
                }
            }
        }
        found.sort((a, b) -> Integer.compare(a.optInt("AgeDays"), b.optInt("AgeDays")));
        long now = System.currentTimeMillis() / 1000L;
        JSONArray out = new JSONArray();
        for (JSONObject item : found.subList(0, Math.min(count, found.size()))) {
            JSONObject news = new JSONObject().put("ID", item.getLong("ID"))
                    .put("Published", now - item.getInt("AgeDays") * 86400L)
                    .put("HTMLBody", URLEncoder.encode(item.getString("Body"), "UTF-8"));
            for (String key : new String[]{"Title", "Image"}) {
                if (item.has(key)) {
                    news.put(key, item.getString(key));
                }
            }
            out.put(news);
        }
        return StandInServer.Answer.json(out.toString());
    }

    /** GET /assets/images/news/{name}: a 96 x 48 PNG in the picture's colour. */
    public final StandInServer.Answer picture(String path) throws Exception {
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (!path.startsWith("/assets/images/news/") || !images.has(name)) {
            return StandInServer.Answer.notFound(path);
        }
        BufferedImage image = new BufferedImage(96, 48, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.decode(images.getString(name)).getRGB();
        for (int y = 0; y < 48; y++) {
            for (int x = 0; x < 96; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return new StandInServer.Answer(200, "image/png", png.toByteArray());
    }
}
