package app.tls.hostname;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

import okhttp3.internal.Util;

/**
 * Verifies that a host name matches the subject alternative names of the peer certificate.
 */
public final class HostnameMatcher implements HostnameVerifier
{
    /**
     * Shared instance.
     */
    public static final HostnameMatcher INSTANCE = new HostnameMatcher();

    /**
     * Returns a list containing all of the subject alt names in {@code certificate}: the IP
     * addresses followed by the DNS names.
     *
     * @param certificate certificate
     * @return list of found names.
     */
    public static ArrayList allSubjectAltNames(X509Certificate certificate)
    {
        // 7 = iPAddress, 2 = dNSName
        List<String> altIpaNames = HostnameMatcher.getSubjectAltNames(certificate, 7);
        List<String> altDnsNames = HostnameMatcher.getSubjectAltNames(certificate, 2);
        int iCount = altIpaNames.size();
        int dCount = altDnsNames.size();
        ArrayList<String> result = new ArrayList<String>(iCount + dCount);

        result.addAll(altIpaNames);
        result.addAll(altDnsNames);

        return result;
    }

    /**
     * Returns a list containing all of the subject alt names in {@code certificate} of the given
     * {@code pos} type.
     *
     * @param certificate certificate.
     * @param pos         subject alt name type.
     * @return the matching names.
     */
    public static List<String> getSubjectAltNames(X509Certificate certificate, int pos)
    {
        List<String> result = new ArrayList<String>();

        try
        {
            Collection<?> subjectAltNames = certificate.getSubjectAlternativeNames();

            // Null when the certificate has no subject alternative names, which gives an empty
            // list.
            if (subjectAltNames == null)
            {
                return Collections.emptyList();
            }

            for (Object subjectAltName : subjectAltNames)
            {
                List<?> entry = (List<?>) subjectAltName;

                // Entries with fewer than two elements, another name type, or a null name are
                // skipped.
                if (entry == null || entry.size() < 2)
                {
                    continue;
                }

                Integer altNameType = (Integer) entry.get(0);

                if (altNameType == null || altNameType != pos)
                {
                    continue;
                }

                String altName = (String) entry.get(1);

                if (altName != null)
                {
                    result.add(altName);
                }
            }

            return result;
        } catch (CertificateParsingException ignored)
        {
            // A parse failure counts as no names, so any host check against this certificate
            // fails.
            return Collections.emptyList();
        }
    }

    /**
     * Returns {@code true} if {@code certificate} matches {@code hostname}.
     */
    @Override
    public final boolean verify(String hostname, SSLSession session)
    {
        try
        {
            // Only the first peer certificate is checked; an SSLException while reading it gives
            // false.
            return HostnameMatcher.verifyHostname(hostname, (X509Certificate) session.getPeerCertificates()[0]);
        } catch (SSLException e)
        {
            return false;
        }
    }

    /**
     * Returns true if {@code certificate} matches {@code hostname}.
     */
    public static boolean verifyHostname(String hostname, X509Certificate certificate)
    {
        // IP literals must exactly match an iPAddress entry, ignoring case; other host names are
        // checked only against dNSName entries.
        if (Util.verifyAsIpAddress(hostname))
        {
            List<String> altNames = HostnameMatcher.getSubjectAltNames(certificate, 7);
            int i = 0;
            for (int size = altNames.size(); i < size; i++)
            {
                if (hostname.equalsIgnoreCase(altNames.get(i)))
                {
                    return true;
                }
            }
        }
        else
        {
            // Locale.US keeps the lowercasing independent of the default locale, where for example
            // Turkish rules change the letter i.
            String lowerHostname = hostname.toLowerCase(Locale.US);
            List<String> dns = HostnameMatcher.getSubjectAltNames(certificate, 2);
            for (String dnsName : dns)
            {
                if (matches(lowerHostname, dnsName))
                {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Returns {@code true} if {@code hostname} matches the domain name {@code pattern}.
     *
     * @param hostname hostname.
     * @param pattern  pattern.
     * @return true if matches.
     */
    private static boolean matches(String hostname, String pattern)
    {
        if ((hostname == null) || (hostname.length() == 0)
                || (hostname.startsWith(".")) || (hostname.endsWith("..")))
        {
            return false;
        }

        if ((pattern == null) || (pattern.length() == 0)
                || (pattern.startsWith(".")) || (pattern.endsWith("..")))
        {
            return false;
        }

        // Both names get a trailing dot, so "a.com" and "a.com." compare equal.
        if (!hostname.endsWith("."))
        {
            hostname += ".";
        }

        if (!pattern.endsWith("."))
        {
            pattern += ".";
        }

        // The host name was already lowercased by the caller, so only the pattern is lowercased
        // here.
        pattern = pattern.toLowerCase(Locale.US);

        if (!pattern.contains("*"))
        {
            return hostname.equals(pattern);
        }

        // Wildcard match
        if (!pattern.startsWith("*."))
        {
            return false;
        }

        if (pattern.indexOf('*', 1) != -1)
        {
            return false;
        }

        if (hostname.length() < pattern.length())
        {
            return false;
        }

        // A bare "*." pattern would match any single-label name, so it is refused.
        if ("*.".equals(pattern))
        {
            return false;
        }

        // For example, "*.example.com." gives the suffix ".example.com.".
        final String suffix = pattern.substring(1);

        if (!hostname.endsWith(suffix))
        {
            return false;
        }

        // the wildcard may only stand for a single label
        int suffixStartIndexInHostname = hostname.length() - suffix.length();

        // For "a.example.com." the suffix starts at 1 and no dot comes before it, so it matches;
        // "b.a.example.com." has a dot at 1, so it is rejected.
        if ((suffixStartIndexInHostname > 0) &&
                (hostname.lastIndexOf('.', suffixStartIndexInHostname - 1) != -1))
        {
            return false;
        }

        return true;
    }
}
