// Stand-in for Naver login 4.x (com.nhn.android.naverlogin.data.OAuthLoginPreferenceManager): the login's
// stored values, in the same preferences the OAuthLogin stand-in reads.
package com.nhn.android.naverlogin.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Only the last error is covered; the library's manager also holds tokens and client data.
 */
public class OAuthLoginPreferenceManager {
    private final SharedPreferences store;

    public OAuthLoginPreferenceManager(Context context) {
        this.store = context.getApplicationContext().getSharedPreferences("NaverOAuthLoginPreferenceData", Context.MODE_PRIVATE);
    }

    public void setLastErrorCode(OAuthErrorCode code) {
        store.edit().putString("LAST_ERROR_CODE", code == null ? "" : code.getCode()).commit();
    }

    public OAuthErrorCode getLastErrorCode() {
        return OAuthErrorCode.fromString(store.getString("LAST_ERROR_CODE", ""));
    }

    public void setLastErrorDesc(String desc) {
        store.edit().putString("LAST_ERROR_DESC", desc).commit();
    }

    public String getLastErrorDesc() {
        return store.getString("LAST_ERROR_DESC", "");
    }
}
