/*
 * Builds an OkHttpClient.Builder whose TLS trusts the platform default certificate store and whose
 * hostname check limits hosts to a fixed set of substrings while still requiring the default
 * verifier to accept the certificate. The lazy trustManagers array is built once and reused by
 * every call, so its single X509 manager feeds both the SSLContext and OkHttp's sslSocketFactory
 * pairing.
 */
package com.hi.pineapple.feature.network.ssl

import app.network.containsIgnoreCase
import com.hi.pineapple.constant.Const
import okhttp3.OkHttpClient
import java.security.KeyStore
import java.security.SecureRandom
import java.util.Objects
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * 클래스명 : SSL 설정 관련 클래스
 **/
object SSLFactory {
    /**
     * 플랫폼 기본 신뢰 저장소를 사용하는 TrustManager**/
    val trustManagers by lazy {
        // A null KeyStore makes init use the platform default trust store; first() throws if the
        // factory yields no X509TrustManager, and that exception reaches whichever caller reads
        // trustManagers.
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        factory.init(null as KeyStore?)
        arrayOf<TrustManager>(factory.trustManagers.filterIsInstance<X509TrustManager>().first())
    }

    /**
     * 플랫폼 기본 신뢰 저장소로 SSLSocketFactory 를 생성**/
    fun getNukeHttpsClient(): OkHttpClient.Builder {
        val b = OkHttpClient.Builder()
        try {
            val sslContext: SSLContext = SSLContext.getInstance("TLS")
            sslContext.init(null, trustManagers, SecureRandom())
            val factory = sslContext.socketFactory
            // The cast holds because trustManagers holds exactly one element, an X509TrustManager.
            val trustManager = trustManagers[0] as X509TrustManager

            // SSLSocketFactory 와 인증서 체인 정리기 설정
            Objects.requireNonNull(factory, "sslSocketFactory == null")
            b.sslSocketFactory(factory, trustManager)

            // 허용된 호스트만 통과시키는 HostnameVerifier 설정
            val hostnameVerifier = HostnameVerifier { hostname, session ->
                (hostname.containsIgnoreCase(Const.host) || hostname.containsIgnoreCase("amazonaws.com") ||
                        hostname.containsIgnoreCase("openapi.naver.com") || hostname.containsIgnoreCase("nid.naver.com")) &&
                        HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
            }
            Objects.requireNonNull(hostnameVerifier, "hostnameVerifier == null")
            // A host passes only if it contains, ignoring case, Const.host or one of the three
            // listed domains and the default verifier also accepts the session; a host matching
            // none is rejected without consulting the default verifier.
            b.hostnameVerifier(hostnameVerifier)

        } catch (e: Exception) {
            // Failures are only printed; the builder is still returned with whatever was set
            // before the exception.
            e.printStackTrace()
        }
        return b
    }
}
