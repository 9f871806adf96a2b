/*
 * Turns a return URL, Base64-encoded by default, into a MyLgIdModel by copying twelve named query
 * parameters into its fields.
 */
package app.network;

import android.net.Uri;
import android.util.Base64;
import android.util.Log;

import app.config.AppConfig;
import app.model.MyLgIdModel;

import java.nio.charset.StandardCharsets;

public final class LgIdUtils {
    public static final LgIdUtils INSTANCE = new LgIdUtils();

    public static MyLgIdModel parseReturnUrl$default(LgIdUtils lgIdUtils, String str, boolean isBase64, int mask) {
        boolean decodeBase64;
        // Bit 2 of mask selects the default, which is to decode Base64; with mask 0, isBase64
        // decides. For example, mask 2 with isBase64 false still decodes.
        if ((mask & 2) != 0) {
            decodeBase64 = true;
        } else {
            decodeBase64 = isBase64;
        }
        String str2 = "RETURN_ORIGIN_URL :: " + str;
        // The raw and decoded URLs are logged only in debug builds.
        if (AppConfig.isDebug) {
            Log.d("PririRioUtils", str2);
        }
        // The model is built from twelve null arguments, and a null or empty input returns it
        // without setting any field.
        MyLgIdModel pririRioModel = new MyLgIdModel((String) null, (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, 4095);
        if (str != null && str.length() > 0) {
            String str3 = str;
            if (decodeBase64) {
                // Flag 2 is Base64.NO_WRAP. Malformed input makes decode throw
                // IllegalArgumentException, which this method does not catch.
                byte[] decode = Base64.decode(str, 2);
                str3 = new String(decode, StandardCharsets.UTF_8);
            }
            String str4 = "RETURN_URL :: " + str3;
            if (AppConfig.isDebug) {
                Log.d("PririRioUtils", str4);
            }
            // getQueryParameter returns values URL-decoded and returns null for a parameter the
            // URL lacks, so absent parameters stay null in the model.
            Uri parse = Uri.parse(str3);
            pririRioModel.resultCode = parse.getQueryParameter("resultCode");
            pririRioModel.result = parse.getQueryParameter("result");
            pririRioModel.affSvcId = parse.getQueryParameter("affSvcId");
            pririRioModel.affSvcKey = parse.getQueryParameter("affSvcKey");
            pririRioModel.affMemCd = parse.getQueryParameter("affMemCd");
            pririRioModel.memAccIfId = parse.getQueryParameter("memAccIfId");
            pririRioModel.sUuid = parse.getQueryParameter("sUuid");
            pririRioModel.autoLogin = parse.getQueryParameter("autoLogin");
            pririRioModel.plusInfo = parse.getQueryParameter("plusInfo");
            pririRioModel.callKndTyp = parse.getQueryParameter("callKndTyp");
            pririRioModel.allLogoutYN = parse.getQueryParameter("allLogoutYN");
            pririRioModel.userCi = parse.getQueryParameter("userCi");
        }
        return pririRioModel;
    }
}
