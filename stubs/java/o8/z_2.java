// Stand-in for the okhttp3.Protocol enum under its obfuscated name; each constant names the real one.
package o8;

import okhttp3.Protocol;

public enum z_2 {
    HTTP_1_0, HTTP_1_1, SPDY_3, HTTP_2, H2_PRIOR_KNOWLEDGE;

    public final Protocol protocol = Protocol.valueOf(name());
}
