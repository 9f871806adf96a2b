// Stand-in for Naver login's preference store (com.nhn.android.naverlogin.data.OAuthLoginPreferenceManager):
// keeps the last error in the SDK's own SharedPreferences file.
package com.nhn.android.naverlogin.data;

import android.content.Context;

public class OAuthLoginPreferenceManager {
    private final Context context;

    public OAuthLoginPreferenceManager(Context context) {
        this.context = context;
    }

    public void setLastErrorCode(OAuthErrorCode code) {
        context.getSharedPreferences("NaverOAuthLoginPreferenceData", 0).edit()
                .putString("LAST_ERROR_CODE", code == null ? "" : code.getCode()).apply();
    }

    public void setLastErrorDesc(String desc) {
        context.getSharedPreferences("NaverOAuthLoginPreferenceData", 0).edit()
                .putString("LAST_ERROR_DESC", desc).apply();
    }
}
