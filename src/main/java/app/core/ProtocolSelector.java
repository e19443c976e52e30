/*
 * Picks the first entry of a list, starting at a saved index, whose a(socket) check passes, and
 * applies that entry's cipher suites and TLS versions to the SSL socket. The index moves past the
 * chosen entry, so a later call on the same instance resumes at the next one, and fallbackAllowed
 * records whether any later entry also passes. When isFallback is set and the socket supports
 * TLS_FALLBACK_SCSV, that suite is appended to the ciphers. A second constructor stores a
 * LoggerBackend instead, which the log methods use, passing index and both flags with each
 * message.
 */
package app.core;

import java.net.UnknownServiceException;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLSocket;

import app.compare.StringComparator;
import app.net.TlsSuites;
import app.shared.ConnectionBuilder;
import app.support.StorageHelper;

public final class ProtocolSelector {
    // Either the list of connection specs or a LoggerBackend, depending on the constructor used.
    public final Object connectionSpecs;
    /**
     * Set by configureSocket to whether an entry after the chosen one also passes for the same
     * socket.
     */
    public boolean fallbackAllowed;
    public boolean isFallback;
    /**
     * Position where the next configureSocket search starts; after a match it points just past the
     * chosen entry. With the logger constructor it is only a value passed to the backend.
     */
    public int index;

    public ProtocolSelector(List specs) {
        this.index = 0;
        this.connectionSpecs = specs;
    }

    /**
     * Needs the list constructor. With three entries where only entries 1 and 2 pass, a first call
     * from index 0 returns entry 1 and sets index 2 and fallbackAllowed true; a second returns
     * entry 2 and sets index 3 and fallbackAllowed false; a third throws UnknownServiceException.
     */
    public mh.n_2 configureSocket(SSLSocket socket) throws UnknownServiceException {
        int i;
        mh.n_2 spec;
        ProtocolSelector p1;
        mh.n_2 specTemp;
        i = this.index;
        p1 = this;
        int size2 = ((List) p1.connectionSpecs).size();
        while (true) {
            if (i >= size2) {
                spec = null;
                break;
            }

            int next = i + 1;
            specTemp = (mh.n_2) ((List) p1.connectionSpecs).get(i);
            if (specTemp.a(socket)) {
                p1.index = next;
                spec = specTemp;
                break;
            }

            i += 1;
        }

        if (spec == null) {
            // On failure index is left unchanged; the message lists the fallback flag, every entry
            // and the socket's enabled protocols.
            throw new UnknownServiceException("Unable to find acceptable protocols. isFallback=" + p1.isFallback + ", modes=" + p1.connectionSpecs + ", supported protocols=" + Arrays.toString(socket.getEnabledProtocols()));
        }

        // Remember whether a later spec could still be used for a fallback attempt.
        boolean hasMoreSpecs = true;
        // This look-ahead scan starts at the new index but does not move it.
        for (i = p1.index; true; ++i) {
            if (i < ((List) p1.connectionSpecs).size()) {
                if (((mh.n_2) ((List) p1.connectionSpecs).get(i)).a(socket)) {
                    break;
                }
            } else {
                hasMoreSpecs = false;
                break;
            }
        }

        p1.fallbackAllowed = hasMoreSpecs;
        StorageHelper storage123 = StorageHelper.instance;
        boolean fallbackTemp = this.isFallback;
        storage123.getClass();
        mh.n_2 connectionSpecTemp = spec;

        String[] cipherArray;
        if (connectionSpecTemp.c != null) {
            cipherArray = nh.b_2.m(TlsSuites.ORDER, socket.getEnabledCipherSuites(), connectionSpecTemp.c);
        } else {
            cipherArray = socket.getEnabledCipherSuites();
        }

        String[] tlsArray;
        if (connectionSpecTemp.d != null) {
            tlsArray = nh.b_2.m(nh.b_2.f, socket.getEnabledProtocols(), connectionSpecTemp.d);
        } else {
            tlsArray = socket.getEnabledProtocols();
        }

        String fallbackTag = "TLS_FALLBACK_SCSV";

        // Supported suites are searched, not only enabled ones, with TlsSuites.ORDER deciding
        // equality; index stays -1 when the suite is absent.
        String[] cipher2 = socket.getSupportedCipherSuites();
        StringComparator sort = TlsSuites.ORDER;
        byte[] empty = nh.b_2.a;
        int position = 0;
        int len = cipher2.length;
        int index = -1;
        while (position < len) {
            if (sort.compare(cipher2[position], fallbackTag) == 0) {
                index = position;
                break;
            }

            ++position;
        }

        // The suite is appended after the entry's ciphers in the spelling the socket lists, so [A,
        // B] becomes [A, B, TLS_FALLBACK_SCSV].
        if (fallbackTemp && index != -1) {
            String fallbackSuite = cipher2[index];
            String[] cipher3 = cipherArray;
            cipherArray = new String[cipher3.length + 1];
            System.arraycopy(cipher3, 0, cipherArray, 0, cipher3.length);
            cipherArray[cipher3.length] = fallbackSuite;
        }

        // The chosen entry is rebuilt with the computed arrays, and only non-null arrays are set,
        // so a null array leaves that enabled list on the socket as it was.
        ConnectionBuilder builder = new ConnectionBuilder(connectionSpecTemp);
        builder.setCipherSuites(cipherArray);
        builder.setTlsVersions(tlsArray);
        mh.n_2 appliedSpec = new mh.n_2(builder);
        if (appliedSpec.d != null) {
            socket.setEnabledProtocols(appliedSpec.d);
        }

        if (appliedSpec.c != null) {
            socket.setEnabledCipherSuites(appliedSpec.c);
        }

        // Returns the matched entry, not the rebuilt one that carries the computed arrays.
        return spec;
    }

    /**
     * Each log method needs the LoggerBackend constructor. write always receives the message
     * before the objects, whatever the method's own parameter order, and unused object slots are
     * passed as null.
     */
    public void logWithTwoArgs(Object firstObject, Object secondObject, String msg) {
        Object connectionSpecs = this.connectionSpecs;
        boolean fallbackAllowed = this.fallbackAllowed;
        boolean isFallback = this.isFallback;
        ((LoggerBackend) connectionSpecs).write(this.index, fallbackAllowed, isFallback, msg, firstObject, secondObject, null);
    }

    public void logWithArg(Object firstObject, String message) {
        Object connectionSpecs = this.connectionSpecs;
        boolean fallbackAllowed = this.fallbackAllowed;
        boolean isFallback = this.isFallback;
        ((LoggerBackend) connectionSpecs).write(this.index, fallbackAllowed, isFallback, message, firstObject, null, null);
    }

    public void logMessage(String message) {
        Object connectionSpecs = this.connectionSpecs;
        boolean isFallback = this.isFallback;
        boolean fallbackAllowed = this.fallbackAllowed;
        ((LoggerBackend) connectionSpecs).write(this.index, fallbackAllowed, isFallback, message, null, null, null);
    }

    public void logWithThreeArgs(String msg, Object firstObject, Object secondObject, Object thirdObject) {
        Object connectionSpecs = this.connectionSpecs;
        boolean fallbackAllowed = this.fallbackAllowed;
        boolean isFallback = this.isFallback;
        ((LoggerBackend) connectionSpecs).write(this.index, fallbackAllowed, isFallback, msg, firstObject, secondObject, thirdObject);
    }

    /**
     * In this form index and both flags are only logging parameters, passed unchanged to the
     * backend on each write.
     */
    public ProtocolSelector(LoggerBackend backend, int index, boolean flag2, boolean flag3) {
        this.connectionSpecs = backend;
        this.index = index;
        this.fallbackAllowed = flag2;
        this.isFallback = flag3;
    }

}
