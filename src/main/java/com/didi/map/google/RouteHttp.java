/*
 * Posts protobuf request bodies through a shared HttpRpcClient and returns the decoded response
 * bytes. init must run first: it creates the client and the TLS pieces, which postRequest reads
 * from static fields. For gateway https URLs, postRequest builds a client from the shared one that
 * trusts only the bundled CA certificate, also checks host names and adds a RouteInterceptor;
 * every other URL uses the shared client as is. If the trust setup fails, gateway requests fall
 * back to the shared client.
 */
package com.didi.map.google;

import android.content.Context;

import com.didi.map.nettransformation.RouteInterceptor;
import com.didichuxing.foundation.net.http.HttpMethod;
import com.didichuxing.foundation.net.rpc.http.HttpRpcClient;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class RouteHttp {
    /**
     * Set only by init; postRequest uses it without a null check.
     */
    private static HttpRpcClient rpcClient;
    /**
     * Stays null if any step of the trust setup throws.
     */
    private static SSLSocketFactory sslSocketFactory;
    private static HostnameVerifier hostnameVerifier;

    public RouteHttp() {
    }

    public static void init(Context context) {
        rpcClient = (new com.didichuxing.foundation.rpc.f(context)).a("http");

        // Trust store that only holds the bundled CA certificate, used for the secure host.
        try {
            // The embedded PEM text is parsed into one certificate; the stream is closed in
            // finally even if parsing throws.
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            InputStream in = new ByteArrayInputStream("-----BEGIN CERTIFICATE-----\nMIIEaTCCA1GgAwIBAgILBAAAAAABRE7wQkcwDQYJKoZIhvcNAQELBQAwVzELMAkG\nA1UEBhMCQkUxGTAXBgNVBAoTEEdsb2JhbFNpZ24gbnYtc2ExEDAOBgNVBAsTB1Jv\nb3QgQ0ExGzAZBgNVBAMTEkdsb2JhbFNpZ24gUm9vdCBDQTAeFw0xNDAyMjAxMDAw\nMDBaFw0yNDAyMjAxMDAwMDBaMGYxCzAJBgNVBAYTAkJFMRkwFwYDVQQKExBHbG9i\nYWxTaWduIG52LXNhMTwwOgYDVQQDEzNHbG9iYWxTaWduIE9yZ2FuaXphdGlvbiBW\nYWxpZGF0aW9uIENBIC0gU0hBMjU2IC0gRzIwggEiMA0GCSqGSIb3DQEBAQUAA4IB\nDwAwggEKAoIBAQDHDmw/I5N/zHClnSDDDlM/fsBOwphJykfVI+8DNIV0yKMCLkZc\nC33JiJ1Pi/D4nGyMVTXbv/Kz6vvjVudKRtkTIso21ZvBqOOWQ5PyDLzm+ebomchj\nSHh/VzZpGhkdWtHUfcKc1H/hgBKueuqI6lfYygoKOhJJomIZeg0k9zfrtHOSewUj\nmxK1zusp36QUArkBpdSmnENkiN74fv7j9R7l/tyjqORmMdlMJekYuYlZCa7pnRxt\nNw9KHjUgKOKv1CGLAcRFrW4rY6uSa2EKTSDtc7p8zv4WtdufgPDWi2zZCHlKT3hl\n2pK8vjX5s8T5J4BO/5ZS5gIg4Qdz6V0rvbLxAgMBAAGjggElMIIBITAOBgNVHQ8B\nAf8EBAMCAQYwEgYDVR0TAQH/BAgwBgEB/wIBADAdBgNVHQ4EFgQUlt5h8b0cFilT\nHMDMfTuDAEDmGnwwRwYDVR0gBEAwPjA8BgRVHSAAMDQwMgYIKwYBBQUHAgEWJmh0\ndHBzOi8vd3d3Lmdsb2JhbHNpZ24uY29tL3JlcG9zaXRvcnkvMDMGA1UdHwQsMCow\nKKAmoCSGImh0dHA6Ly9jcmwuZ2xvYmFsc2lnbi5uZXQvcm9vdC5jcmwwPQYIKwYB\nBQUHAQEEMTAvMC0GCCsGAQUFBzABhiFodHRwOi8vb2NzcC5nbG9iYWxzaWduLmNv\nbS9yb290cjEwHwYDVR0jBBgwFoAUYHtmGkUNl8qJUC99BM00qP/8/UswDQYJKoZI\nhvcNAQELBQADggEBAEYq7l69rgFgNzERhnF0tkZJyBAW/i9iIxerH4f4gu3K3w4s\n32R1juUYcqeMOovJrKV3UPfvnqTgoI8UV6MqX+x+bRDmuo2wCId2Dkyy2VG7EQLy\nXN0cvfNVlg/UBsD84iOKJHDTu/B5GqdhcIOKrwbFINihY9Bsrk8y1658GEV1BSl3\n30JAZGSGvip2CTFvHST0mdCF/vIhCPnG9vHQWe3WVjwIKANnuvD58ZAWR65n5ryA\nSOlCdjSXVWkkDoPWoC209fN5ikkodBpBocLTJIg1MGCUF7ThBCIxPTsvFwayuJ2G\nK1pp74P1S8SqtCr4fKGxhZSM9AyHDPSsQPhZSZg=\n-----END CERTIFICATE-----".getBytes());
            Certificate ca;
            try {
                ca = factory.generateCertificate(in);
            } finally {
                in.close();
            }
            KeyStore kStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with a null stream creates an empty keystore, so after the next line it
            // holds just the bundled certificate and the trust managers accept only chains that
            // end at it.
            kStore.load((InputStream)null, (char[])null);
            kStore.setCertificateEntry("ca", ca);
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(kStore);
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered; a null SecureRandom uses
            // the default source.
            sslContext.init((KeyManager[])null, tmf.getTrustManagers(), (SecureRandom)null);
            sslSocketFactory = sslContext.getSocketFactory();
        } catch (Exception ignored) {
        }

        // Both checks must pass: the host must start with the gateway host name and also pass the
        // platform's default verifier, so a host that only begins with that text must still match
        // the certificate.
        hostnameVerifier = new HostnameVerifier() {
            @Override
            public boolean verify(String host, SSLSession session) {
                return host.startsWith("gateway.navservice.example")
                        && HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session);
            }
        };
    }

    /**
     * Exceptions from building, sending or decoding reach the caller; RouteSearchTask catches
     * them.
     */
    public static byte[] postRequest(String url, byte[] byteBody) throws Exception {
        HttpRpcRequest.Builder bd = new HttpRpcRequest.Builder();
        bd.setUrl(url).setMethod(HttpMethod.POST, com.didichuxing.foundation.net.http.f.newInstance(com.didichuxing.foundation.net.d.a, byteBody));
        HttpRpcClient client = rpcClient;
        // The custom client is used only when the URL has the gateway https prefix and both TLS
        // pieces exist; it is rebuilt on each such call.
        if(url.startsWith("https://gateway.navservice.example") && sslSocketFactory != null && hostnameVerifier != null) {
            HttpRpcClient.Builder clientBuilder = client.b();
            clientBuilder.setSSLSocketFactory(sslSocketFactory);
            clientBuilder.setHostnameVerifier(hostnameVerifier);
            clientBuilder.addInterceptor(new RouteInterceptor());
            client = clientBuilder.build();
        }

        HttpRpcResponse response = client.a(bd.build()).d();
        com.didichuxing.foundation.a.c_2 decoder = new com.didichuxing.foundation.a.c_2();
        return decoder.a(response.d().getContent());
    }
}
