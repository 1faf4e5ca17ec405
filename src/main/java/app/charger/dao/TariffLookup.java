/*
 * Declares counting tariffs, finding one by id and inserting one.
 */
package app.charger.dao;

import app.charger.model.TariffEntity;

public interface TariffLookup {
    int getCount();

    TariffEntity findById(long id);

    void insert(TariffEntity tariff);
}
