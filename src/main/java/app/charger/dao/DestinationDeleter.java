package app.charger.dao;

/**
 * Deletes by primary id. The single placeholder takes that id.
 */
public final class DestinationDeleter extends y0.w {
    @Override
    public final String c() {
        return "DELETE FROM destinations WHERE id = ?";
    }

    public DestinationDeleter(final y0.s_2 database) {
        super(database);
    }
}
