/*
 * Checks that NearestChargerFinder picks the closest charger inside its 3000 m limit and returns
 * null when none is inside. It also checks that CameraPositionUtils.normalizeAngle wraps screen
 * angles into the 0 to 360 range the directions panel reads.
 */
package app.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.location.Location;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.charger.model.ChargePointEntity;
import geometry.CameraUpdate;
import util.CameraPositionUtils;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DistanceAndAngleTest {

    private static ChargePointEntity charger(double lat, double lon) {
        ChargePointEntity c = new ChargePointEntity();
        c.latitude = lat;
        c.longitude = lon;
        return c;
    }

    @Test
    public void nearestChargerIsPickedByDistanceInMetres() {
        Location here = new Location("test");
        here.setLatitude(51.5);
        here.setLongitude(-0.12);
        NearestChargerFinder finder = new NearestChargerFinder();
        ChargePointEntity north = charger(51.51, -0.12);   // about 1112 m
        // 0.005 degrees of longitude at latitude 51.5 is about 0.005 × 111195 m × cos 51.5°,
        // roughly 346 m, so east beats north.
        ChargePointEntity east = charger(51.5, -0.115);    // about 346 m
        finder.chargers.add(north);
        finder.chargers.add(east);
        finder.chargers.add(charger(51.53, -0.12));        // about 3336 m, beyond the 3000 m limit

        assertSame(east, finder.findNearest(here));
        assertEquals(1111.95, CameraPositionUtils.distance(here, north.getLatLng()), 0.5);

        finder.chargers.remove(north);
        finder.chargers.remove(east);
        // Only the charger at about 3336 m is left, and it is past the limit, so nothing is found.
        assertNull(finder.findNearest(here));
    }

    @Test
    public void screenAnglesAreNormalizedAsTheDirectionsPanelReadsThem() {
        CameraUpdate centre = new CameraUpdate(100, 100);
        // East of the centre gives 0 (360 before normalizing), straight up (north) gives 270.
        assertEquals(0.0, CameraPositionUtils.normalizeAngle(360 - centre.angleTo(new CameraUpdate(200, 100))), 1e-9);
        assertEquals(270.0, CameraPositionUtils.normalizeAngle(360 - centre.angleTo(new CameraUpdate(100, 0))), 1e-9);
        // -270 + 360 gives 90, and 725 - 2 × 360 gives 5.
        assertEquals(90.0, CameraPositionUtils.normalizeAngle(-270.0), 1e-9);
        assertEquals(5.0, CameraPositionUtils.normalizeAngle(725.0), 1e-9);
    }
}
