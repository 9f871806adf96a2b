/*
 * Accepts an HTTPS hostname by the same rule as HPHostnameVerifier: after lowercasing with
 * Locale.ROOT, the hostname must contain the host from Const or the text amazonaws.com, and a
 * hostname passing that check must then also pass the platform's default verifier for the session.
 * Anything else, including a null hostname, is rejected.
 */
package com.hi.pineapple.feature.network.manager;

import com.hi.pineapple.constant.Const;

import kotlin.jvm.internal.Intrinsics;

import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class HPWidgetHostnameVerifier implements HostnameVerifier {
    static {
        new HPWidgetHostnameVerifier();
    }

    @Override
    public final boolean verify(String hostname, SSLSession session) {
        String host = Const.INSTANCE.getHost();
        boolean matchesHost = hostname != null && host != null && kotlin.text.StringsKt.contains(hostname.toLowerCase(Locale.ROOT), host.toLowerCase(Locale.ROOT), false);
        if (!matchesHost) {
            boolean matchesAws;
            if (hostname != null) {
                Locale locale = Locale.ROOT;
                Intrinsics.checkNotNullExpressionValue(locale, "Locale.ROOT");
                String lowerCase = hostname.toLowerCase(locale);
                Intrinsics.checkNotNullExpressionValue(lowerCase, "(this as java.lang.String).toLowerCase(locale)");
                Locale locale2 = Locale.ROOT;
                Intrinsics.checkNotNullExpressionValue(locale2, "Locale.ROOT");
                String lowerCase2 = "amazonaws.com".toLowerCase(locale2);
                Intrinsics.checkNotNullExpressionValue(lowerCase2, "(this as java.lang.String).toLowerCase(locale)");
                matchesAws = kotlin.text.StringsKt.contains(lowerCase, lowerCase2, false);
            } else {
                matchesAws = false;
            }
            if (!matchesAws) {
                return false;
            }
        }
        // Passing the substring check is not enough to accept: this default check still decides on
        // the certificate, so a matching name with a certificate for another host returns false.
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
