/*
 * Implements X509TrustManager by handing non-empty client and server certificate chains to the
 * platform default X509 trust manager, which is created lazily on first use; an empty chain throws
 * before any delegation.
 */
package com.hi.pineapple.feature.network.ssl

import java.security.KeyStore
import java.security.cert.X509Certificate
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * 클래스명 : SSL 설정 관련 클래스
 **/
class WrappedTrustManager : X509TrustManager {
    /**
     * Built once per instance on the first check; a null KeyStore selects the platform default
     * trust store, and first() throws if no X509TrustManager is produced.
     */
    private val defaultTrustManager: X509TrustManager by lazy {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        factory.init(null as KeyStore?)
        factory.trustManagers.filterIsInstance<X509TrustManager>().first()
    }

    override fun checkClientTrusted(
        certs: Array<X509Certificate>,
        authType: String
    ) {
        if (certs.isNotEmpty()) {
            defaultTrustManager.checkClientTrusted(certs, authType) // Check chain and expiry..
            return
        }
        throw java.lang.NullPointerException()
    }

    override fun checkServerTrusted(certs: Array<X509Certificate>, authType: String) {
        if (certs.isNotEmpty()) {
            defaultTrustManager.checkServerTrusted(certs, authType) // Check chain and expiry..
            return
        }
        throw java.lang.NullPointerException()
    }

    override fun getAcceptedIssuers(): Array<X509Certificate> {
        throw java.lang.NullPointerException()
    }
}
