/*
 * Sets the process-wide default socket factory for HttpsURLConnection from an SSLContext built on
 * the trust managers held in the static trustManagers field. While that field is null, it is
 * filled from the platform's default TrustManagerFactory, and later calls reuse it. The class
 * itself is an X509TrustManager whose check methods return without throwing and which reports no
 * accepted issuers.
 */
package app.scoring;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class TrustAllManager implements X509TrustManager {

  /**
   * Cached across calls; any array stored here before installTrustAll runs is used as it is.
   */
  public static TrustManager[] trustManagers;
  public static final X509Certificate[] acceptedIssuers = new X509Certificate[] {};
  
  public final X509Certificate[] getAcceptedIssuers() {
    return acceptedIssuers;
  }
  
  public final void checkClientTrusted(X509Certificate[] chain, String authType) {
  }
  
  public final void checkServerTrusted(X509Certificate[] chain, String authType) {
  }
  
  public static void installTrustAll() {
    SSLContext sslContext = null;
    try {
      //Use the platform's trust managers, which validate certificate chains
      if (trustManagers == null) {
        TrustManagerFactory factory =
                TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory use the platform's default certificate store.
        factory.init((KeyStore) null);
        trustManagers = factory.getTrustManagers();
      }
      //Initialize SSLContext with our trust manager
      sslContext = SSLContext.getInstance("TLS");
      sslContext.init(null, trustManagers, new SecureRandom());
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
    } catch (KeyManagementException e) {
      e.printStackTrace();
    } catch (KeyStoreException e) {
      e.printStackTrace();
    }
    //Set the default socket factory to our new socket factory that uses our SSLContext
    HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
  }
}
