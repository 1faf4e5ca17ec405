/*
 * Looks up the issuing CA certificate for a given certificate. The constructor groups the supplied
 * CA certificates by subject name. findIssuerCertificate uses the certificate's issuer name to
 * pick a group, then returns the first member whose public key verifies the certificate's
 * signature.
 */
package app.status;

import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

import kotlin.jvm.internal.Intrinsics;

public final class IssuerCertificateIndex implements CertificateIssuerLookup {
    /**
     * Maps each subject X500Principal to an insertion-ordered set of certificates, so equal
     * duplicates collapse and lookups try candidates in the order given.
     */
    public final LinkedHashMap certsByIssuer = new LinkedHashMap<>();

    public IssuerCertificateIndex(X509Certificate... caCerts) {
        Intrinsics.checkNotNullParameter(caCerts, "caCerts");
        for (X509Certificate cert : caCerts) {
            X500Principal subject = cert.getSubjectX500Principal();
            Intrinsics.checkNotNullExpressionValue(subject, "caCert.subjectX500Principal");
            Object certs = certsByIssuer.get(subject);
            if (certs == null) {
                certs = new LinkedHashSet();
                certsByIssuer.put(subject, certs);
            }
            ((Set) certs).add(cert);
        }
    }

    @Override
    public final X509Certificate findIssuerCertificate(X509Certificate certificate) {
        Iterable iterable;
        Object result = null;
        X500Principal principal = certificate.getIssuerX500Principal();
        iterable = (Set) certsByIssuer.get(principal);
        if (iterable != null) {
            for (Object next : iterable) {
                Certificate cert = (X509Certificate) next;
                boolean verified = false;
                // Any failure from verify, such as a signature mismatch or an unsupported
                // algorithm, just moves on to the next candidate.
                try {
                    certificate.verify(cert.getPublicKey());
                    verified = true;
                } catch (Exception ignored) {
                }
                if (verified) {
                    result = next;
                    break;
                }
            }
            // Null here means some certificates share the issuer name but none verified the
            // signature.
            return (X509Certificate) result;
        }
        return null;
    }

    @Override
    public final boolean equals(Object other) {
        // Equality and hash depend only on the map contents, not on the order the certificates
        // were given.
        return other == this || other instanceof IssuerCertificateIndex
                && Intrinsics.areEqual(((IssuerCertificateIndex) other).certsByIssuer, certsByIssuer);
    }

    @Override
    public final int hashCode() {
        return certsByIssuer.hashCode();
    }
}
