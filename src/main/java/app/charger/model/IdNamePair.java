/*
 * Mutable pairing of a numeric id with a name. toString prints it as {id, name}.
 */
package app.charger.model;

public final class IdNamePair {

    public long id;
    public String name;

    public IdNamePair() {
    }

    public IdNamePair(long id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public String toString() {
        return "{" + id + ", " + name + "}";
    }
}
