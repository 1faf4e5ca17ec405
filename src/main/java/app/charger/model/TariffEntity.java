/*
 * Tariff record parsed from a server JSON object by fromJson. The record holds operator, summary,
 * title, narrative, country, status and ad hoc payment method text, plus three yes/no flags. Every
 * key is read with a throwing getter, so a missing or mistyped key fails the whole parse with
 * JSONException.
 */
package app.charger.model;

import org.json.JSONException;
import org.json.JSONObject;

public final class TariffEntity {

    public long id;
    public String operator;
    public String summary;
    public String title;
    public String narrative;
    public String country;
    public boolean isFree;
    public boolean hasAdHoc;
    public boolean hasSubscription;
    public String adHocMethod;
    public String status;

    public static TariffEntity fromJson(JSONObject json) throws JSONException {
        TariffEntity e = new TariffEntity();
        e.id = json.getLong("ID");
        e.operator = json.getString("CPOperator");
        e.summary = json.getString("Summary");
        e.title = json.getString("Title");
        e.narrative = json.getString("Narrative");
        e.country = json.getString("Country");
        // The flags arrive as integers and only 1 counts as true. For example, 0, 2 and -1 all
        // give false.
        e.isFree = json.getInt("IsFree") == 1;
        e.hasAdHoc = json.getInt("HasAdHoc") == 1;
        e.hasSubscription = json.getInt("HasSubscription") == 1;
        e.adHocMethod = json.getString("AdHocMethod");
        e.status = json.getString("Status");
        return e;
    }

    @Override
    public String toString() {
        return "TariffEntity{" +
                "id=" + id +
                ", operator='" + operator + '\'' +
                ", summary='" + summary + '\'' +
                ", title='" + title + '\'' +
                ", narrative='" + narrative + '\'' +
                ", country='" + country + '\'' +
                ", free=" + isFree +
                ", adhoc=" + hasAdHoc +
                ", subscription=" + hasSubscription +
                ", adhocMethod='" + adHocMethod + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}
