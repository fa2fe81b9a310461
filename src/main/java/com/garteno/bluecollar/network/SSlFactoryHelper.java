/*
 * Builds a TLS socket factory for mutual authentication from files in the app's assets. The client
 * key and certificate come from a PKCS12 store, client.p12, and the certificates to accept come
 * from a BKS trust store, client.truststore. Each store is loaded and its factory initialised
 * before the SSLContext is set up with both. Each exception caught from these steps is printed,
 * and the streams are closed in finally.
 */
package com.garteno.bluecollar.network;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class SSlFactoryHelper {
    private static final String CLIENT_AGREEMENT = "TLS";
    //key
    private static final String CLIENT_KEY_MANAGER = "X509";
    private static final String CLIENT_KEY_KEYSTORE = "PKCS12";
    private static final String CLIENT_KET_PASSWORD = "KEYSTORE_PASSWORD";
    private static final String CLIENT_TRUST_MANAGER = "X509";
    private static final String CLIENT_TRUST_KEYSTORE = "BKS";
    private static final String CLIENT_TRUST_PASSWORD = "KEYSTORE_PASSWORD";

    /**
     * Static and reassigned from the given context on each call.
     */
    private static AssetManager mAssetManager = null;

    public static SSLSocketFactory getSslFactory(Context context) {
        //get configuration files
        mAssetManager = context.getAssets();
        SSLContext sSLContext = null;
        InputStream kis = null;
        InputStream tis = null;
        InputStream cer = null;

        try {
            sSLContext = SSLContext.getInstance(CLIENT_AGREEMENT);
            kis = mAssetManager.open("client.p12");
            tis = mAssetManager.open("client.truststore");
            cer = mAssetManager.open("client.cer");
            KeyManagerFactory keyManger = KeyManagerFactory.getInstance(CLIENT_KEY_MANAGER);
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(CLIENT_TRUST_MANAGER);
            KeyStore clientKeyStore = KeyStore.getInstance(CLIENT_KEY_KEYSTORE);
            KeyStore clientTrustKeyStore = KeyStore.getInstance(CLIENT_TRUST_KEYSTORE);
            //init key
            clientKeyStore.load(kis, CLIENT_KET_PASSWORD.toCharArray());
            // Loading needs the store passwords; a wrong one raises IOException, which is printed
            // below.
            clientTrustKeyStore.load(tis, CLIENT_TRUST_PASSWORD.toCharArray());
            // The key manager needs a password again to unlock the private key entries; here it is
            // the same constant as the store password.
            keyManger.init(clientKeyStore, CLIENT_KET_PASSWORD.toCharArray());
            tmf.init(clientTrustKeyStore);
            kis.close();
            tis.close();
            cer.close();
            // Passing null for the SecureRandom lets the provider choose its default source.
            sSLContext.init(keyManger.getKeyManagers(), tmf.getTrustManagers(), null);

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (UnrecoverableKeyException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } finally {
            // Closed again here so the streams are released even when loading fails part-way;
            // closeQuietly skips null streams and swallows close errors.
            closeQuietly(kis);
            closeQuietly(tis);
            closeQuietly(cer);
        }
        return sSLContext.getSocketFactory();
    }

    private static void closeQuietly(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

}
