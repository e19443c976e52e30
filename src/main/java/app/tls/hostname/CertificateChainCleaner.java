/*
 * Builds a trusted certificate path from a peer's certificate list, starting with the first entry.
 * Each step takes the last certificate in the path and asks basicCleaner for a matching trusted
 * certificate. If there is none, it searches the remaining peer certificates for one whose subject
 * equals the issuer and whose key verifies the signature. The path succeeds at a self-signed
 * trusted certificate, or when no signer remains after a trusted one was reached. It fails
 * otherwise, or after nine steps. Equality and hash code follow basicCleaner.
 */
package app.tls.hostname;

import java.security.GeneralSecurityException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

import app.ads2.ConnectionPolicy;

public final class CertificateChainCleaner extends ConnectionPolicy
{
    public final BackupFileFilter basicCleaner;

    public CertificateChainCleaner(BackupFileFilter basicCleaner)
    {
        this.basicCleaner = basicCleaner;
    }

    @Override
    public final List checkPeerTrusted(String hostname, List certificates)
            throws SSLPeerUnverifiedException
    {
        ArrayDeque<Certificate> queue = new ArrayDeque<Certificate>(certificates);
        ArrayList<Certificate> result = new ArrayList<Certificate>();
        // removeFirst throws NoSuchElementException on an empty list, so at least one certificate
        // is required.
        result.add(queue.removeFirst());
        boolean foundTrustedCertificate = false;

        // At most nine steps run; a path that still needs more ends in the "too long" exception
        // below.
        for (int i = 0; i < 9; i++)
        {
            X509Certificate toVerify = (X509Certificate) result.get(result.size() - 1);
            X509Certificate trustedCert = this.basicCleaner.findTrustedCertificate(toVerify);

            if (trustedCert != null)
            {
                // A trusted certificate equal to the first certificate is not added twice; after
                // the first step it is always appended.
                if (result.size() > 1 || !toVerify.equals(trustedCert))
                {
                    result.add(trustedCert);
                }

                // a self-signed trusted certificate ends the chain
                if (isSignedBy(trustedCert, trustedCert))
                {
                    return result;
                }
                else
                {
                    // A trusted certificate that is not self-signed lets the path keep climbing,
                    // and the flag turns a later missing signer into success.
                    foundTrustedCertificate = true;
                    continue;
                }
            }
            else
            {
                Iterator<Certificate> iterator = queue.iterator();
                boolean signerFound = false;

                while (iterator.hasNext())
                {
                    Certificate nextPotentialCertificate = iterator.next();
                    X509Certificate cert1 = (X509Certificate) nextPotentialCertificate;

                    if (isSignedBy(toVerify, cert1))
                    {
                        // The used signer is removed from the queue so it cannot be chosen again.
                        iterator.remove();
                        result.add(cert1);
                        signerFound = true;
                        break;
                    }
                }

                if (signerFound)
                {
                    continue;
                }

                if (!foundTrustedCertificate)
                {
                    throw new SSLPeerUnverifiedException("Failed to find a trusted cert that signed " + toVerify);
                }

                return result;
            }
        }

        throw new SSLPeerUnverifiedException("Certificate chain too long: " + result);
    }

    private static boolean isSignedBy(X509Certificate signed, X509Certificate signer)
    {
        // The issuer-name comparison filters candidates; verify then checks the actual signature
        // with the signer's key, and any GeneralSecurityException counts as not signed.
        if (signed.getIssuerDN().equals(signer.getSubjectDN()))
        {
            try
            {
                signed.verify(signer.getPublicKey());
                return true;
            } catch (GeneralSecurityException e)
            {
                return false;
            }
        }
        else
        {
            return false;
        }
    }

    @Override
    public final boolean equals(Object other)
    {
        // && binds before ||, so two cleaners are equal when they are the same object or their
        // basicCleaner objects are equal.
        return other == this ||
                other instanceof CertificateChainCleaner && ((CertificateChainCleaner) other).basicCleaner.equals(this.basicCleaner);
    }

    @Override
    public final int hashCode()
    {
        return this.basicCleaner.hashCode();
    }
}
