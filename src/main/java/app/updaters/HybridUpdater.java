/*
 * A whole-unit updater whose service answers in XML rather than the JSON that UnitStatusUpdater
 * parses by default. It supplies the XML path and replaces parseUnit with a DOM parse that turns
 * each connector element into one status, in document order.
 */
package app.updaters;

import app.pipeline.UpdaterResponses;

import charger.model.ChargerStatus;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * The unit comes as XML: <unit id=".."><connector id=".." status=".."/>..</unit>.
 */
public final class HybridUpdater extends UnitStatusUpdater {
    @Override
    public final String buildUnitUrl(String cpoId) {
        return "https://www.status-api.example/api/unit-xml/hybrid/" + cpoId;
    }

    @Override
    public final UpdaterResponses parseUnit(String cpoId, String body) throws IOException, ParserConfigurationException, SAXException {
        // getElementsByTagName finds connector elements at any depth. A body that is not
        // well-formed XML throws SAXException, and nothing is collected.
        NodeList connectors = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new InputSource(new StringReader(body))).getElementsByTagName("connector");
        UpdaterResponses responses = new UpdaterResponses();
        for (int i = 0; i < connectors.getLength(); i++) {
            Element connector = (Element) connectors.item(i);
            // Every status is recorded under the cpoId of the request, not under any id read from
            // the unit element.
            responses.addStatus(cpoId, connector.getAttribute("id"), ChargerStatus.parse(connector.getAttribute("status")));
        }
        return responses;
    }
}
