package app.charger.dao;

import app.charger.model.NewsEntity;

/**
 * Seven parameters in column-list order: id, title, body, imageUrl, published, hideAfterBuild,
 * hideBeforeBuild. A conflicting row is replaced.
 */
public final class NewsInserter extends y0.f_2 {
    @Override
    public final String c() {
        return "INSERT OR REPLACE INTO `news` (`id`,`title`,`body`,`imageUrl`,`published`,`hideAfterBuild`,`hideBeforeBuild`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public final void e(final b1.f_2 supportSqliteStatement, final Object o) {
        final NewsEntity newsEntity = (NewsEntity)o;
        supportSqliteStatement.y(1, newsEntity.id);
        // Null text fields are stored as SQL NULL, and getAll reads them back as null.
        if (newsEntity.title == null) {
            supportSqliteStatement.O(2);
        }
        else {
            supportSqliteStatement.w(2, newsEntity.title);
        }
        if (newsEntity.htmlBody == null) {
            supportSqliteStatement.O(3);
        }
        else {
            supportSqliteStatement.w(3, newsEntity.htmlBody);
        }
        if (newsEntity.image == null) {
            supportSqliteStatement.O(4);
        }
        else {
            supportSqliteStatement.w(4, newsEntity.image);
        }
        supportSqliteStatement.y(5, newsEntity.published);
        supportSqliteStatement.y(6, newsEntity.hideBuildsAfter);
        supportSqliteStatement.y(7, newsEntity.hideBuildsBefore);
    }

    public NewsInserter(y0.s_2 database) {
        super(database);
    }
}
