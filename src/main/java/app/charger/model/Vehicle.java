/*
 * Mutable holder for a vehicle's id, make, model and hybrid flag; toString quotes make and model,
 * so a null shows as 'null'.
 */
package app.charger.model;

/**
 * One row of the vehicles table.
 */
public final class Vehicle {

    public long id;
    public String make;
    public String model;
    public boolean hybrid;

    @Override
    public String toString() {
        return "Vehicle{" +
                "id=" + id +
                ", make='" + make + '\'' +
                ", model='" + model + '\'' +
                ", hybrid=" + hybrid +
                '}';
    }
}
