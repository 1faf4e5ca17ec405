/*
 * A one-method contract that callers use to step from a certificate to the CA certificate that
 * signed it.
 */
package app.status;

import java.security.cert.X509Certificate;

/**
 * Finds the trusted CA certificate that signed a certificate, or null when none did.
 */
public interface CertificateIssuerLookup {
    X509Certificate findIssuerCertificate(X509Certificate cert);
}
