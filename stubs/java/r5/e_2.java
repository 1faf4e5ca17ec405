// Stands in for the Mixpanel Android SDK's endpoint configuration (obfuscated r5.e_2): keeps the
// endpoints the app sets; nothing is sent.
package r5;

public class e_2 {
    public String eventsEndpoint;
    public String peopleEndpoint;
    public String groupsEndpoint;
    public String l;

    public final void e(String endpoint) {
        eventsEndpoint = endpoint;
    }

    public final void g(String endpoint) {
        peopleEndpoint = endpoint;
    }

    public final void f(String endpoint) {
        groupsEndpoint = endpoint;
    }
}
