/*
 * Checks that the leaf certificate of a TLS session belongs to the requested host. Hosts that look
 * like IP addresses must equal an iPAddress subject alternative name. Other hosts are matched
 * against dNSName entries through matchesHostname, which supports wildcards. Only when the
 * certificate has no dNSName at all does verify fall back to the first CN in the subject, parsed
 * in place through DistinguishedNameParser's cursor fields. Malformed DN text raises
 * IllegalStateException out of verify.
 */
package unnamed;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.security.auth.x500.X500Principal;

@SuppressWarnings({"StringToUpperCaseOrToLowerCaseWithoutLocale", "AccessOfSystemProperties", "SystemOutOrErrReference", "StringContatenationInLoop", "UseOfSystemOutOrSystemErr", "CallToStringEquals"})
public final class OkHostnameVerifier implements HostnameVerifier {
    // dNSName and iPAddress tags of the X.509 GeneralName choice, as they appear in entries from
    // getSubjectAlternativeNames.
    private static final int ALT_DNS_NAME = 2;
    private static final int ALT_IPA_NAME = 7;
    public static final OkHostnameVerifier INSTANCE = new OkHostnameVerifier();
    private static final Pattern VERIFY_AS_IP_ADDRESS = Pattern.compile("([0-9a-fA-F]*:[0-9a-fA-F:.]*)|([\\d.]+)");

    private OkHostnameVerifier() {
    }

    @Override
    public final boolean verify(String host, SSLSession session) {
        try{
            // Index 0 is the peer's own certificate; the rest of the chain is not consulted here.
            X509Certificate certificate = (X509Certificate) session.getPeerCertificates()[0];
            if(VERIFY_AS_IP_ADDRESS.matcher(host).matches()) {
                List<String> addresses = getSubjectAltNamesOfType(certificate, ALT_IPA_NAME);
                for(int i = 0, addressesSize = addresses.size(); i < addressesSize; i++) {
                    String address = addresses.get(i);
                    // A plain case-insensitive string comparison; the address text is not
                    // normalized first.
                    if(host.equalsIgnoreCase(address)) {
                        return true;
                    }
                }
                return false;
            }else{
                String canonicalHost = host.toLowerCase(Locale.US);
                boolean hasDns = false;
                List<String> altValues = getSubjectAltNamesOfType(certificate, ALT_DNS_NAME);
                for(int i = 0, altValuesSize = altValues.size(); i < altValuesSize; i++) {
                    String altValue = altValues.get(i);
                    if(matchesHostname(canonicalHost, altValue)) {
                        return true;
                    }
                    // Set after a failed match: any dNSName present disables the CN fallback
                    // below, even when none matched.
                    hasDns = true;
                }

                if(!hasDns) {
                    X500Principal principal = certificate.getSubjectX500Principal();
                    String canonicalName = null;
                    DistinguishedNameParser dhp = new DistinguishedNameParser(principal);
                    // The constructor leaves the cursor and char buffer unset, so they are set
                    // here before nextAttributeType reads chars.
                    dhp.pos = 0;
                    dhp.beg = 0;
                    dhp.end = 0;
                    dhp.lastNonSpace = 0;
                    dhp.chars = dhp.dn.toCharArray();
                    String attType = dhp.nextAttributeType();
                    if(attType != null) {
                        do {
                            String value = "";
                            // An attribute with nothing after '=' at the end of the DN, like
                            // "CN=", ends parsing with no name, so verify returns false.
                            if(dhp.pos == dhp.length) {
                                canonicalName = null;
                                break;
                            }
                            valueSwitch:
                            switch(dhp.chars[dhp.pos]) {
                                // For a quoted value, characters are copied down in place to
                                // chars[end] with escapes decoded, so a quoted a\,b yields a,b;
                                // spaces after the closing quote are skipped.
                                case '"':{
                                    dhp.pos++;
                                    dhp.beg = dhp.pos;
                                    dhp.end = dhp.beg;
                                    while(dhp.pos != dhp.length) {
                                        if(dhp.chars[dhp.pos] == '"') {
                                            dhp.pos++;
                                            while((dhp.pos < dhp.length) && (dhp.chars[dhp.pos] == ' ')) {
                                                dhp.pos++;
                                            }
                                            value = new String(dhp.chars, dhp.beg, dhp.end - dhp.beg);
                                            break valueSwitch;
                                        }
                                        if(dhp.chars[dhp.pos] == '\\') {
                                            // readEscapedChar leaves pos on the last character it
                                            // consumed (the escaped char or the final hex digit),
                                            // and the pos++ below moves past it.
                                            dhp.chars[dhp.end] = dhp.readEscapedChar();
                                        }else{
                                            dhp.chars[dhp.end] = dhp.chars[dhp.pos];
                                        }
                                        dhp.pos++;
                                        dhp.end++;
                                    }
                                    if(dhp.pos == dhp.length) {
                                        // unexpected end of DN
                                        throw new IllegalStateException("Unexpected end of DN: " + dhp.dn);
                                    }
                                    break;
                                }
                                case '#':{
                                    // Keeps the '#' and the hex digits as text, with A-F
                                    // lowercased, rather than decoded bytes.
                                    value = dhp.parseHexValue();
                                    break;
                                }
                                // A separator right after '=' means an empty value, left as ""; a
                                // CN like that then fails matchesHostname.
                                case '+':
                                case ',':
                                case ';':{
                                    break;
                                }
                                default:{
                                    value = dhp.parseStringValue();
                                }
                            }
                            // Attribute types are compared ignoring case, and the first CN found
                            // stops the scan, so later CNs are never used.
                            if("cn".equalsIgnoreCase(attType)) {
                                canonicalName = value;
                                break;
                            }else{
                                if(dhp.pos >= dhp.length) {
                                    break;
                                }
                                // '+' joins the parts of a multi-valued RDN but is stepped over
                                // like ',' and ';', so each part is checked as its own attribute.
                                if((dhp.chars[dhp.pos] == ',') || (dhp.chars[dhp.pos] == ';') || (dhp.chars[dhp.pos] == '+')) {
                                    dhp.pos++;
                                }else{
                                    // Anything else after a value, such as text after a closing
                                    // quote, means the value did not end at a separator.
                                    throw new IllegalStateException("Malformed DN: " + dhp.dn);
                                }
                            }
                            attType = dhp.nextAttributeType();
                            // A separator with no following attribute, such as a trailing comma,
                            // is rejected.
                            if(attType == null) {
                                throw new IllegalStateException("Malformed DN: " + dhp.dn);
                            }
                        }while(true);

                        if(canonicalName != null) {
                            return matchesHostname(canonicalHost, canonicalName);
                        }
                    }
                }
            }

            return false;
        }catch(SSLException e) {
            // getPeerCertificates throws an SSLException subclass when the peer was not
            // authenticated; the host is then rejected.
            return false;
        }
    }

    /**
     * Returns a list containing all subject alternative names (SANs) for {@code certificate}. This
     * combines both IP addresses of type {@code iPAddress} and names of type {@code dNSName}.
     */
    public static List<String> getSubjectAltNames(X509Certificate certificate) {
        // Each call reads the SAN extension again; addresses come first in the result, then DNS
        // names.
        List<String> altIpaNames = getSubjectAltNamesOfType(certificate, ALT_IPA_NAME);
        List<String> altDnsNames = getSubjectAltNamesOfType(certificate, ALT_DNS_NAME);
        List<String> result = new ArrayList<>(altIpaNames.size() + altDnsNames.size());
        result.addAll(altIpaNames);
        result.addAll(altDnsNames);
        return result;
    }

    private static List<String> getSubjectAltNamesOfType(X509Certificate certificate, int type) {
        Collection<List<?>> altIpaNames;
        List<String> result = new ArrayList<>();
        try {
            @SuppressWarnings("unchecked") Collection<List<?>> c = certificate.getSubjectAlternativeNames();
            // Assume null should represent no alt names
            if (c == null) {
                return Collections.emptyList();
            }
            altIpaNames = c;
        }catch (CertificateParsingException e) {
            // A SAN extension that cannot be parsed is treated as having no names rather than
            // failing.
            return Collections.emptyList();
        }

        for (Object aNamesList : altIpaNames) {
            // Each entry is a list holding the Integer type tag first and the value second; short
            // or untyped entries are skipped.
            List<?> entry = (List<?>) aNamesList;

            if (entry == null || entry.size() < 2) {
                continue;
            }

            Integer altNameType = (Integer) entry.get(0);
            if (altNameType == null) {
                continue;
            }

            if(altNameType == type) {
                String altName = (String) entry.get(1);
                if(altName != null) {
                    result.add(altName);
                }
            }
        }
        return result;
    }

    /**
     * Returns true if {@code hostname} matches the domain name {@code pattern}.
     *
     * @param hostname the lowercase hostname we want to match
     * @param pattern  domain name pattern from certificate. May be a wildcard pattern such as
     *                 {@code *.android.com}.
     */
    private static boolean matchesHostname(String hostname, String pattern) {
        // Both checks reject empty text, a leading dot and a trailing double dot, so
        // "example.com.." never matches.
        if(hostname == null || hostname.length() == 0 || hostname.startsWith(".") || hostname.endsWith("..")) {
            // Invalid domain name
            return false;
        }
        if(pattern == null || pattern.length() == 0 || pattern.startsWith(".") || pattern.endsWith("..")) {
            // Invalid pattern/domain name
            return false;
        }

        // Normalize hostname and pattern by turning them into absolute domain names if they are not
        // yet absolute.
        // Don't add a trailing dot if it's already there.
        if(!hostname.endsWith(".")) {
            hostname += '.';
        }
        // With a trailing dot on both sides, "example.com" and "example.com." compare as equal.
        if(!pattern.endsWith(".")) {
            pattern += '.';
        }
        // Hostname and pattern are now absolute domain names.

        pattern = pattern.toLowerCase(Locale.US);
        // Pattern is now lowercase.

        if(pattern.contains("*")) {
            // Wildcard pattern

            if(!pattern.startsWith("*.") || pattern.indexOf('*', 1) != -1) {
                // Asterisk allowed only as the whole leftmost label, and only once.
                return false;
            }

            // Hostname must be at least as long as the pattern, and a bare "*." matches nothing
            if(hostname.length() < pattern.length() || "*.".equals(pattern)) {
                // For example, "*.example.com." (14 chars) against host "example.com." (12 chars)
                // fails here, so a wildcard never matches the bare parent domain.
                return false;
            }
            String tail = pattern.substring(1); //Not a first label
            if(hostname.endsWith(tail)) {
                // The wildcard must not match across a '.'
                int hostnameLabelIndex = hostname.length() - tail.length(); //First '.'
                if(hostnameLabelIndex <= 0) {
                    return true;
                }
                hostnameLabelIndex--; //Label start
                // Continuing that example, index 2 has no earlier dot, so the result is true;
                // "a.b.example.com." finds a dot at 1 and fails, so '*' covers one label only.
                return hostname.lastIndexOf('.', hostnameLabelIndex) == -1;
            }
            return false;
        }else{
            // Not a wildcard pattern, two absolute domain names for exact match
            return hostname.equals(pattern);
        }
    }
}
