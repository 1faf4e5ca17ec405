/*
 * Declares vehicle data operations: counting, listing names, lookups by name or id, updating.
 */
package app.charger.dao;

import app.charger.model.Vehicle;

import java.util.List;

public
interface ChargerDao {

    int count();

    List<String> getNames();

    void update(Vehicle entity);

    List<Vehicle> getByName(String name);

    Vehicle getById(long id);
}
