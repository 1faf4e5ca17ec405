/*
 * Record of a charger operator, with three ways to get one. parseJson reads a server JSON object,
 * findByJsonTitle asks the database DAO for a matching safe name, and fromId scans the list from
 * repository.loadAllExclusions. Both lookups return a createUnknown placeholder with id -1 instead
 * of null when nothing matches. equals and hashCode depend only on id and name.
 */
package app.charger.model;

import java.util.Locale;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import app.tasks.DataRepository;

import logging.Logger;

public final class ChargerOperatorEntity {

    public long id;
    public String name;
    public String shortName;
    public String safeName;
    public String web;
    public String helpline;
    public boolean live;
    public boolean hasGraphics;

    public static ChargerOperatorEntity findByJsonTitle(
            String operatorTitle,
            DataRepository repository) {
        // Lowercases with Locale.ROOT, so the key does not depend on the device language. For
        // example, "ABC Charge" becomes "abc charge" before the DAO lookup. A null title throws
        // here.
        operatorTitle = operatorTitle.toLowerCase(Locale.ROOT);
        Logger.debug("ChargerOperatorEntity", "Parsing charger operator entity using jsonTitle: " + operatorTitle);
        ChargerOperatorEntity entity = repository.database.getChargerOperatorDao().findOperatorBySafeName(operatorTitle);
        // Falls back to a placeholder operator when none is stored
        return entity != null ? entity : createUnknown();
    }

    /**
     * The stored operator with this id, or the placeholder when none is stored.
     */
    public static ChargerOperatorEntity fromId(long id, DataRepository repository) {
        // Linear scan over the whole loaded list, and the first operator with an equal id wins.
        for (ChargerOperatorEntity operator : repository.loadAllExclusions()) {
            if (operator.id == id) {
                return operator;
            }
        }
        return createUnknown();
    }

    /**
     * Required keys are id, name, short, urlsafe, tel, has_graphics and live. A missing or
     * mistyped one makes the getter throw JSONException. Only web is optional, and it stays null
     * when absent.
     */
    public static ChargerOperatorEntity parseJson(JSONObject json) throws JSONException {
        Logger.debug("ChargerOperatorEntity", "Parsing JSON");
        Logger.verbose("ChargerOperatorEntity", "Json object: " + json.toString());
        ChargerOperatorEntity entity = new ChargerOperatorEntity();
        entity.id = json.getLong("id");
        entity.name = json.getString("name");
        entity.shortName = json.getString("short");
        entity.safeName = json.getString("urlsafe");
        entity.helpline = json.getString("tel");

        if (json.has("web")) {
            entity.web = json.getString("web");
        }

        entity.hasGraphics = json.getBoolean("has_graphics");
        entity.live = json.getBoolean("live");
        return entity;
    }

    @Override
    public String toString() {
        return "ChargerOperatorEntity{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", shortName='" + shortName + '\'' +
                ", safeName='" + safeName + '\'' +
                ", web='" + web + '\'' +
                ", helpline='" + helpline + '\'' +
                ", live=" + live +
                ", hasGraphics=" + hasGraphics +
                '}';
    }

    /**
     * Leaves every field at its default (0, null, false) for parseJson to fill in.
     */
    public ChargerOperatorEntity() {
    }

    /**
     * Helpline is not a parameter and stays null.
     */
    public ChargerOperatorEntity(
            long id,
            String name,
            String shortName,
            String safeName,
            String web,
            boolean live,
            boolean hasGraphics) {
        this.id = id;
        this.name = name;
        this.shortName = shortName;
        this.safeName = safeName;
        this.web = web;
        this.live = live;
        this.hasGraphics = hasGraphics;
    }

    /**
     * Returns a new instance on each call. Any two placeholders are equal to each other because
     * they share id -1 and the name "Unknown".
     */
    public static ChargerOperatorEntity createUnknown() {
        return new ChargerOperatorEntity(
                -1,
                "Unknown",
                "Unknown",
                "unknown",
                "N/A",
                false,
                false);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ChargerOperatorEntity that = (ChargerOperatorEntity) o;
        // Only id and name take part. name must be non-null on this object or the call throws.
        return id == that.id && name.equals(that.name);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields equals compares, keeping the two consistent.
        return Objects.hash(id, name);
    }
}
