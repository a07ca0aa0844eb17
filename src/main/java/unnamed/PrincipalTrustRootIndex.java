package unnamed;

import com.squareup.okhttp.internal.tls.TrustRootIndex;

import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.security.auth.x500.X500Principal;

/**
 * TrustRootIndex that maps subject DN to the trusted CA certificates carrying it.
 * A certificate's issuer is looked up in the mapping and its signature is verified
 * against the candidates found.
 */
public final class PrincipalTrustRootIndex implements TrustRootIndex {

    /**
     * Several CA certificates may share one subject, so each subject maps to a list kept in
     * insertion order.
     */
    private final Map<X500Principal, List<X509Certificate>> certsBySubject = new LinkedHashMap<X500Principal, List<X509Certificate>>();

    public PrincipalTrustRootIndex(X509Certificate... caCerts) {
        // Build a lookup map.
        for (X509Certificate caCert : caCerts) {
            X500Principal subject = caCert.getSubjectX500Principal();
            List<X509Certificate> subjectCaCerts = certsBySubject.get(subject);
            if (subjectCaCerts == null) {
                subjectCaCerts = new ArrayList<X509Certificate>(1);
                certsBySubject.put(subject, subjectCaCerts);
            }
            subjectCaCerts.add(caCert);
        }
    }

    @Override
    public final X509Certificate findByIssuerAndSignature(X509Certificate cert) {
        X500Principal issuer = cert.getIssuerX500Principal();
        List<X509Certificate> issuersCerts = certsBySubject.get(issuer);
        if (issuersCerts != null) {
            // Candidates are tried in constructor order; the first key that verifies cert's
            // signature wins, and any verify failure moves on to the next candidate.
            for (X509Certificate caCert : issuersCerts) {
                PublicKey publicKey = caCert.getPublicKey();
                try {
                    cert.verify(publicKey);
                    return caCert;
                } catch (Exception ignored) {
                }
            }
        }
        // Null when no subject equals the issuer or no candidate key verifies the signature.
        return null;
    }
}
