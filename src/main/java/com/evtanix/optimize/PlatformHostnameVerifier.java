/*
 * Hostname verifier installed by NetworkManager; it delegates every check to the default that was
 * in place when this class was first loaded.
 */
package com.evtanix.optimize;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class PlatformHostnameVerifier implements HostnameVerifier {

    // verifier that was the default before this one was installed
    private static final HostnameVerifier DEFAULT_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    final NetworkManager networkManager;

    PlatformHostnameVerifier(NetworkManager networkManager) {
        this.networkManager = networkManager;
    }

    @Override
    public boolean verify(String s, SSLSession sslsession) {
        return DEFAULT_VERIFIER.verify(s, sslsession);
    }

}
