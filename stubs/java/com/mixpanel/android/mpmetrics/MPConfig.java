// Stands in for the Mixpanel Android SDK's endpoint configuration (MPConfig): keeps the endpoints
// the app sets; nothing is sent.
package com.mixpanel.android.mpmetrics;

public class MPConfig {
    public String mEventsEndpoint;
    public String mPeopleEndpoint;
    public String mGroupsEndpoint;
    public String mDecideEndpoint;

    public final void setEventsEndpoint(String endpoint) {
        mEventsEndpoint = endpoint;
    }

    public final void setPeopleEndpoint(String endpoint) {
        mPeopleEndpoint = endpoint;
    }

    public final void setGroupsEndpoint(String endpoint) {
        mGroupsEndpoint = endpoint;
    }
}
