package standin;

// Stand-in for the map API's directions, distance-matrix and static-image endpoints (api.mapbox.com).
// Routes are computed from the requested points: the main route runs straight between them, the
// alternative bends through a point set off the middle; durations assume 20 m/s. A static map is a
// PNG of the requested size in one solid colour.

import com.mapbox.geojson.Point;
import com.mapbox.geojson.utils.PolylineUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import javax.imageio.ImageIO;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public final class Directions implements StandInServer.Host {
    public static final double SPEED = 20.0;

    @Override
    public StandInServer.Answer answer(StandInServer.Request request) throws Exception {
        String path = request.path;
        // The style, overlays and centre in the path are ignored; only the size is read, where
        // Mapbox renders them.
        if (path.contains("/static/")) {
            String size = path.substring(path.lastIndexOf('/') + 1);
            int scale = size.endsWith("@2x") ? 2 : 1;
            String[] wh = size.replace("@2x", "").split("x");
            BufferedImage image = new BufferedImage(Integer.parseInt(wh[0]) * scale, Integer.parseInt(wh[1]) * scale, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < image.getWidth(); x++) {
                for (int y = 0; y < image.getHeight(); y++) {
                    image.setRGB(x, y, 0xCFE3C8);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return new StandInServer.Answer(200, "image/png", png.toByteArray());
        }
        String coordinates = path.substring(path.lastIndexOf('/') + 1).replace("%3B", ";").replace("%2C", ",");
        List<double[]> points = new ArrayList<>();
        for (String pair : coordinates.split(";")) {
            String[] lonLat = pair.split(",");
            // Stored as {lat, lon}.
            points.add(new double[]{Double.parseDouble(lonLat[1]), Double.parseDouble(lonLat[0])});
        }
        if (path.startsWith("/directions/v5/")) {
            return StandInServer.Answer.json(routes(points, "true".equals(request.param("alternatives")),
                    "polyline6".equals(request.param("geometries")) ? 6 : 5).toString());
        }
        // Mapbox's Matrix API returns durations unless annotations ask for distances; this always
        // gives distances, no durations, and ignores sources and destinations.
        if (path.startsWith("/directions-matrix/v1/")) {
            JSONArray rows = new JSONArray();
            for (double[] from : points) {
                JSONArray row = new JSONArray();
                for (double[] to : points) {
                    row.put(metres(from, to));
                }
                rows.put(row);
            }
            return StandInServer.Answer.json(new JSONObject().put("code", "Ok").put("distances", rows).toString());
        }
        return StandInServer.Answer.notFound(path);
    }

    public static JSONObject routes(List<double[]> points, boolean alternatives, int precision) throws Exception {
        // Only the first and last points make the route; Mapbox's Directions API routes through
        // every waypoint in order.
        double[] from = points.get(0);
        double[] to = points.get(points.size() - 1);
        JSONArray routes = new JSONArray();
        routes.put(route(line(from, to), precision));
        if (alternatives) {
            // Set off the middle by a fifth of the way, at right angles to it.
            double[] bend = {(from[0] + to[0]) / 2 - (to[1] - from[1]) / 5, (from[1] + to[1]) / 2 + (to[0] - from[0]) / 5};
            List<double[]> path = line(from, bend);
            path.remove(path.size() - 1);
            path.addAll(line(bend, to));
            routes.put(route(path, precision));
        }
        // Routes carry only distance, duration and geometry; the real response also has legs,
        // weights and a waypoints list.
        return new JSONObject().put("code", "Ok").put("routes", routes);
    }

    public static List<double[]> line(double[] from, double[] to) {
        List<double[]> path = new ArrayList<>();
        for (int i = 0; i <= 10; i++) {
            path.add(new double[]{from[0] + (to[0] - from[0]) * i / 10, from[1] + (to[1] - from[1]) * i / 10});
        }
        return path;
    }

    public static JSONObject route(List<double[]> path, int precision) throws Exception {
        double distance = 0;
        for (int i = 1; i < path.size(); i++) {
            distance += metres(path.get(i - 1), path.get(i));
        }
        return new JSONObject().put("distance", distance).put("duration", distance / SPEED)
                .put("geometry", PolylineUtils.encode(points(path), precision));
    }

    public static List<Point> points(List<double[]> path) {
        List<Point> points = new ArrayList<>();
        for (double[] p : path) {
            points.add(Point.fromLngLat(p[1], p[0]));
        }
        return points;
    }

    public static double metres(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]);
        double dLon = Math.toRadians(b[1] - a[1]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371000.0 * Math.asin(Math.sqrt(h));
    }
}
