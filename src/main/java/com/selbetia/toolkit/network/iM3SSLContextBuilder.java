package com.selbetia.toolkit.network;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Class that builds a SSLContext.
 */
public class iM3SSLContextBuilder {

    /** Logger that will handle the printing of the output. */
    private final static Logger LOGGER = Logger.getLogger(iM3SSLContextBuilder.class.getName());
    
    /**
     * A map where the keys are aliases and the values are certificates, where the certificates 
     * are in a PEM format.
     */
    private HashMap<String, String> mCertificates;

    /**
     * Adds the specified certificates to the collection that will be used
     * to create the SSLContext.
     * 
     * @param certificates A map where the keys are aliases and the values are 
     *                     certificates, where the certificates are in a PEM format.
     * 
     * @return Returns this iM3SSLContextBuilder, or null if the input is null or empty.
     */
    public iM3SSLContextBuilder addCertificates(HashMap<String, String> certificates) {

        // Returns null rather than this for null or empty input, so a caller chaining calls must
        // check the result first.
        if ((certificates == null) || (certificates.isEmpty())) {
            LOGGER.config("Invalid input parameters.");
            return null;
        }

        // The map is created lazily, so build() must handle both a null map and an empty one.
        if (mCertificates == null)
            mCertificates = new HashMap<String, String>();

        // A repeated alias replaces the earlier certificate. Certificates accumulate across calls.
        mCertificates.putAll(certificates);
        return this;
    }

    /**
     * Builds a SSLContext object that forces the client to use the certificates
     * added to this iM3SSLContextBuilder.
     * 
     * @return If certificates were added to this iM3SSLContextBuilder,
     *         then a SSLContext object is returned with the certificates.
     *         Otherwise, a SSLContext object with no certificate loaded is returned.
     *         Returns null if the SSLContext could not be created.
     */
    public SSLContext build() {

        SSLContext sslContext = null;

        // With no certificates, passing null trust managers makes the context use the platform's
        // default trust.
        if ((mCertificates == null) || (mCertificates.isEmpty())) {
            try {
                sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, null, null);
            } catch (NoSuchAlgorithmException | KeyManagementException nsae) {
                LOGGER.severe(nsae.toString() + " when creating an SSLContext: "+ nsae.getMessage());
            }
        } else {
            try {
                // Create an empty KeyStore
                KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                // A KeyStore must be loaded before entries are set; loading from null creates it
                // empty.
                keyStore.load(null, null);

                // Load each certificate into the KeyStore
                CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
                // When certificates are present, only these are trusted. The platform's default
                // CAs are not added.
                for (Map.Entry<String, String> entry : mCertificates.entrySet()) {
                    ByteArrayInputStream byteArrayStreamCert = 
                        new ByteArrayInputStream(entry.getValue().getBytes());
                    try {
                        // Each value yields one certificate, in PEM or DER form. Only the first
                        // certificate in a string is read.
                        Certificate certificate = certificateFactory.generateCertificate(byteArrayStreamCert);
                        // The cast holds because the factory was created for X.509.
                        LOGGER.fine("certificate = " + ((X509Certificate) certificate ).getSubjectDN());

                        keyStore.setCertificateEntry(entry.getKey(), certificate);
                    } finally {
                        byteArrayStreamCert.close();
                    }
                }

                // Create a TrustManager that trusts the certificates in the KeyStore
                TrustManagerFactory trustManagerFactory = 
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                trustManagerFactory.init(keyStore);

                // Create the SSLContext with our TrustManager
                sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, trustManagerFactory.getTrustManagers(), null);
            } catch (NoSuchAlgorithmException | CertificateException | KeyManagementException 
                    | KeyStoreException | IOException e) {
                // Any failure, including a single unparseable certificate, leaves sslContext null
                // for the whole build.
                LOGGER.severe(e.toString() + " when creating an SSLContext: "+ e.getMessage());
            }
        }

        return sslContext;
    }
}
