/*
 * Decides whether an HTTPS connection's hostname is accepted, in two gates: the lowercased
 * hostname must contain the lowercased host from Const or the text amazonaws.com, and only then is
 * the platform's default verifier asked to check the session's certificate against the hostname. A
 * null hostname fails the first gate and returns false.
 */
package com.hi.pineapple.feature.network.manager;

import com.hi.pineapple.constant.Const;

import kotlin.jvm.internal.Intrinsics;

import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class HPHostnameVerifier implements HostnameVerifier {
    static {
        new HPHostnameVerifier();
    }

    @Override
    public final boolean verify(String hostname, SSLSession session) {
        String host = Const.INSTANCE.getHost();
        // Both sides are lowercased with Locale.ROOT, so an upper-case hostname still matches a
        // lowercase configured host. A null host skips straight to the amazonaws.com check.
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
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
