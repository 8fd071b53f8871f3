// Stands in for a TLS library's trust-root index (not on the class path): finds the trusted root of a certificate.
package certs;

import java.security.cert.X509Certificate;

public interface TrustedCertFinder {
    X509Certificate findTrustedCert(X509Certificate cert);
}
