/*
 * Holds the LG ID return parameters in twelve public string fields, each set once by the
 * constructor from its argument or left null by the mask.
 */
package app.model;

/**
 * The query parameters of an LG ID return URL. Each set bit of the mask leaves the matching field
 * at its default, null.
 */
public final class MyLgIdModel {
    public String resultCode;
    public String result;
    public String affSvcId;
    public String affSvcKey;
    public String affMemCd;
    public String memAccIfId;
    public String sUuid;
    public String autoLogin;
    public String plusInfo;
    public String callKndTyp;
    public String allLogoutYN;
    public String userCi;

    /**
     * The mask bit decides per field, so a non-null argument can still be dropped while a null one
     * always stays null.
     */
    public MyLgIdModel(String resultCode, String result, String affSvcId, String affSvcKey, String affMemCd,
                       String memAccIfId, String sUuid, String autoLogin, String plusInfo, String callKndTyp,
                       String allLogoutYN, String userCi, int mask) {
        // Bits run from 1 for resultCode to 0x800 for userCi in declaration order; mask 0x41 (1 +
        // 0x40) nulls resultCode and sUuid and keeps the other ten, and bits above 0x800 are
        // ignored.
        this.resultCode = (mask & 1) != 0 ? null : resultCode;
        this.result = (mask & 2) != 0 ? null : result;
        this.affSvcId = (mask & 4) != 0 ? null : affSvcId;
        this.affSvcKey = (mask & 8) != 0 ? null : affSvcKey;
        this.affMemCd = (mask & 0x10) != 0 ? null : affMemCd;
        this.memAccIfId = (mask & 0x20) != 0 ? null : memAccIfId;
        this.sUuid = (mask & 0x40) != 0 ? null : sUuid;
        this.autoLogin = (mask & 0x80) != 0 ? null : autoLogin;
        this.plusInfo = (mask & 0x100) != 0 ? null : plusInfo;
        this.callKndTyp = (mask & 0x200) != 0 ? null : callKndTyp;
        this.allLogoutYN = (mask & 0x400) != 0 ? null : allLogoutYN;
        this.userCi = (mask & 0x800) != 0 ? null : userCi;
    }
}
