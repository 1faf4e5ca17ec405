/*
 * News item built from a server JSON object by fromJson. The object holds a title, an image link,
 * a publish value, a decoded HTML body and two build numbers for hiding the item. Equality looks
 * only at the shown content, not at id or publish value.
 */
package app.charger.model;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class NewsEntity {

    public long id;
    public String title;
    /**
     * Default image kept when the JSON has no Image key.
     */
    public String image = "https://www.news-host.example/assets/images/news/Generic.png";
    public long published;
    public String htmlBody;
    public int hideBuildsAfter;
    public int hideBuildsBefore;

    /**
     * ID, Title, Published and HTMLBody are required, and a missing one throws JSONException. The
     * two hide-build values stay 0 when their keys are absent.
     */
    public static NewsEntity fromJson(JSONObject json) throws UnsupportedEncodingException, JSONException {
        NewsEntity news = new NewsEntity();
        news.id = json.getLong("ID");
        news.title = json.getString("Title");

        if (json.has("Image")) {
            news.image = json.getString("Image");
        }

        news.published = json.getLong("Published");
        // The body arrives URL-encoded and is decoded as UTF-8, so "%3Cp%3EHi+there" becomes
        // "<p>Hi there".
        news.htmlBody = URLDecoder.decode(json.getString("HTMLBody"), "UTF-8");

        if (json.has("android_hide_build_incl_after")) {
            news.hideBuildsAfter = json.getInt("android_hide_build_incl_after");
        }

        if (json.has("android_hide_build_incl_before")) {
            news.hideBuildsBefore = json.getInt("android_hide_build_incl_before");
        }
        return news;
    }

    @Override
    public String toString() {
        return "NewsEntity{" +
                "title='" + title + '\'' +
                '}';
    }

    /**
     * Compares title, htmlBody and image only, so the same story under a new id or publish value
     * still counts as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        NewsEntity that = (NewsEntity) o;
        return
                Objects.equals(title, that.title)
                        && Objects.equals(htmlBody, that.htmlBody)
                        && Objects.equals(image, that.image);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields equals compares.
        return Objects.hash(title, htmlBody, image);
    }
}
