/*
 * X509 trust manager that looks up the platform's default X509TrustManager once, at construction,
 * and forwards every client check, server check and accepted-issuer request to it. When the lookup
 * fails or finds no X509 manager, both checks throw CertificateException and the issuer list is
 * empty.
 */
package com.valroto.diandianrunning.login;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Trust manager that delegates to the platform's default trust store.
 */
class TrustAllCertificates implements X509TrustManager {
    private final X509TrustManager defaultTrustManager;

    TrustAllCertificates() {
        X509TrustManager found = null;
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default trust store.
            factory.init((KeyStore) null);
            // The first X509TrustManager returned is kept; any later ones are ignored.
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    found = (X509TrustManager) manager;
                    break;
                }
            }
        } catch (GeneralSecurityException e) {
            // A lookup failure is only printed, leaving found null so that every later check
            // throws.
            e.printStackTrace();
        }
        defaultTrustManager = found;
    }

    public void checkClientTrusted(X509Certificate[] cert, String str) throws CertificateException {
        if (defaultTrustManager == null) {
            throw new CertificateException("No default trust manager");
        }
        defaultTrustManager.checkClientTrusted(cert, str);
    }

    public void checkServerTrusted(X509Certificate[] cert, String str) throws CertificateException {
        if (defaultTrustManager == null) {
            throw new CertificateException("No default trust manager");
        }
        defaultTrustManager.checkServerTrusted(cert, str);
    }

    public X509Certificate[] getAcceptedIssuers() {
        return defaultTrustManager != null ? defaultTrustManager.getAcceptedIssuers() : new X509Certificate[0];
    }
}
