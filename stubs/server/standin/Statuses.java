package standin;

// Stand-in for the live-status servers: the status service, the status API and each network's
// status host. Every answer is built from stubs/data/statuses.json (units with their connectors'
// type and status, OCPI locations with their units), in the answering network's own format and
// words.

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

public final class Statuses implements StandInServer.Host {
    public static final List<String> HOSTS = Arrays.asList("www.status-service.example", "www.status-api.example",
            "m.chargeyourcar.org.uk", "evroam.azure-api.net", "charge.pod-point.com", "status.esb-ecars.example",
            "ocpi.eco-movement.example", "ocpi.roaming-hub.example", "ocpi.osprey.example");
    public static final List<String> STATES = Arrays.asList("available", "in-use", "out");

    public final JSONObject units;
    public final JSONObject locations;

    public Statuses(String json) throws Exception {
        JSONObject data = new JSONObject(json);
        this.units = data.getJSONObject("units");
        this.locations = data.getJSONObject("locations");
    }

    /** The word a network uses for a state of the data file. */
    public static String word(String vocabulary, String state) {
        String[] words;
        switch (vocabulary) {
            case "service": words = new String[]{"op", "in-use", "not-op"}; break;
            case "ocpi": words = new String[]{"AVAILABLE", "CHARGING", "OUTOFORDER"}; break;
            case "pods": words = new String[]{"Available", "Charging", "Out of service"}; break;
            case "esb": words = new String[]{"Operative", "In Use", "Inoperative"}; break;
            case "xml": words = new String[]{"Available", "OCCUPIED", "UNAVAILABLE"}; break;
            default: words = new String[]{"available", "INUSE", "FAULT"}; break;
        }
        return words[STATES.indexOf(state)];
    }

    /** Connectors of a unit: {"id": .., "status": ..} in the network's words, plus extra keys. */
    public final JSONArray connectors(String unit, String vocabulary, String idKey, String statusKey) throws Exception {
        JSONArray out = new JSONArray();
        JSONArray connectors = units.optJSONArray(unit);
        for (int i = 0; connectors != null && i < connectors.length(); i++) {
            JSONObject c = connectors.getJSONObject(i);
            out.put(new JSONObject().put(idKey, c.getString("id")).put(statusKey, word(vocabulary, c.getString("status")))
                    .put("type", c.getString("type")));
        }
        return out;
    }

    public final String connectorStatus(String unit, String connector, String vocabulary) throws Exception {
        JSONArray connectors = connectors(unit, vocabulary, "id", "status");
        for (int i = 0; i < connectors.length(); i++) {
            if (connectors.getJSONObject(i).getString("id").equals(connector)) {
                return connectors.getJSONObject(i).getString("status");
            }
        }
        return null;
    }

    /** The unit named at the end of "operator-unit". */
    public final String unitAtEnd(String text) {
        for (java.util.Iterator<String> it = units.keys(); it.hasNext(); ) {
            String unit = it.next();
            if (text.endsWith("-" + unit) || text.equals(unit)) {
                return unit;
            }
        }
        return null;
    }

    @Override
    public StandInServer.Answer answer(StandInServer.Request request) throws Exception {
        String[] p = request.path.substring(1).split("/");
        switch (request.host) {
            case "www.status-service.example": {
                String unit = p.length > 2 ? unitAtEnd(p[2]) : null;
                if (unit == null) {
                    return StandInServer.Answer.json(new JSONObject().put("responseErr", "unknown station").put("status", JSONObject.NULL).toString());
                }
                if (p[1].equals("status")) {
                    return StandInServer.Answer.json(new JSONObject().put("responseErr", JSONObject.NULL)
                            .put("status", connectorStatus(unit, p[3], "service")).toString());
                }
                JSONArray all = connectors(unit, "service", "connectorId", "status");
                for (int i = 0; i < all.length(); i++) {
                    all.getJSONObject(i).put("responseErr", JSONObject.NULL);
                }
                return StandInServer.Answer.json(all.toString());
            }
            case "www.status-api.example": {
                // /api/status-NET/[NET-]UNIT/CONNECTOR, /api/unit/NET/UNIT, /api/unit-xml/NET/UNIT
                String unit = unitAtEnd(p[2]);
                if (p[1].startsWith("status-")) {
                    return StandInServer.Answer.json(new JSONObject().put("status", connectorStatus(unit, p[3], "api")).toString());
                }
                unit = p[3];
                if (p[1].equals("unit")) {
                    return StandInServer.Answer.json(new JSONObject().put("connectors", connectors(unit, "api", "id", "status")).toString());
                }
                StringBuilder xml = new StringBuilder("<?xml version=\"1.0\"?><unit id=\"" + unit + "\">");
                JSONArray connectors = connectors(unit, "xml", "id", "status");
                for (int i = 0; i < connectors.length(); i++) {
                    JSONObject c = connectors.getJSONObject(i);
                    xml.append("<connector id=\"").append(c.getString("id")).append("\" status=\"").append(c.getString("status")).append("\"/>");
                }
                return new StandInServer.Answer(200, "application/xml", xml.append("</unit>").toString());
            }
            case "m.chargeyourcar.org.uk":
                return StandInServer.Answer.json(new JSONObject().put("status",
                        connectorStatus(request.param("bayNo"), request.param("connectorId"), "api")).toString());
            case "evroam.azure-api.net": {
                JSONArray connectors = connectors(p[p.length - 1], "pods", "connectorType", "operationStatus");
                for (int i = 0; i < connectors.length(); i++) {
                    JSONObject c = connectors.getJSONObject(i);
                    c.put("connectorType", c.remove("type"));
                }
                return StandInServer.Answer.json(new JSONObject().put("availabilityStatus", "Available").put("connectors", connectors).toString());
            }
            case "charge.pod-point.com":
                return StandInServer.Answer.json(new JSONObject().put("pods", new JSONArray().put(
                        new JSONObject().put("statuses", connectors(p[p.length - 1], "pods", "door_id", "label")))).toString());
            case "status.esb-ecars.example": {
                // /api/REGION/status?ids=UNIT,UNIT
                JSONArray out = new JSONArray();
                for (String unit : request.param("ids").split(",")) {
                    out.put(new JSONObject().put("id", unit).put("connectors", connectors(unit, "esb", "id", "status")));
                }
                return StandInServer.Answer.json(out.toString());
            }
            default:
                return ocpiLocation(p[p.length - 1], request.headers.get("authorization"));
        }
    }

    /** An OCPI 2.2 location object with one EVSE per unit of the location. */
    public final StandInServer.Answer ocpiLocation(String id, String authorization) throws Exception {
        // Any Authorization value that begins with "Token " is accepted, whatever token follows,
        // unlike an OCPI platform, which answers 401 to a token it does not know.
        if (authorization == null || !authorization.startsWith("Token ")) {
            return new StandInServer.Answer(401, "application/json", "{\"status_code\":2001,\"status_message\":\"no token\"}");
        }
        JSONArray location = locations.optJSONArray(id);
        if (location == null) {
            return StandInServer.Answer.json("{\"status_code\":2003,\"status_message\":\"unknown location\"}");
        }
        JSONArray evses = new JSONArray();
        for (int i = 0; i < location.length(); i++) {
            String unit = location.getString(i);
            JSONArray connectors = connectors(unit, "ocpi", "id", "status");
            JSONArray ocpiConnectors = new JSONArray();
            String status = "AVAILABLE";
            for (int j = 0; j < connectors.length(); j++) {
                JSONObject c = connectors.getJSONObject(j);
                status = c.getString("status");
                String type = c.getString("type");
                ocpiConnectors.put(new JSONObject().put("id", c.getString("id")).put("standard",
                        type.equals("ccs") ? "IEC_62196_T2_COMBO" : type.equals("chademo") ? "CHADEMO" : "IEC_62196_T2"));
            }
            // One status per EVSE, as OCPI has it: that of its last connector.
            evses.put(new JSONObject().put("uid", unit).put("evse_id", unit).put("status", status).put("connectors", ocpiConnectors));
        }
        // OCPI 2.2 requires a timestamp in every response, and this answer has none. The location,
        // its EVSEs and its connectors also lack fields that OCPI requires, such as last_updated,
        // coordinates, format and power_type.
        return StandInServer.Answer.json(new JSONObject().put("status_code", 1000)
                .put("data", new JSONObject().put("id", id).put("evses", evses)).toString());
    }
}
