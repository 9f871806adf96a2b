// Stand-in for the Kakao SDK v2 (com.kakao.sdk.user.model.Account).
package com.kakao.sdk.user.model;

/**
 * Only e-mail fields are held, unlike the library's Account.
 */
public class Account {
    private final String email;
    private final Boolean emailNeedsAgreement;

    public Account(String email, Boolean emailNeedsAgreement) {
        this.email = email;
        this.emailNeedsAgreement = emailNeedsAgreement;
    }

    public String getEmail() {
        return email;
    }

    public Boolean getEmailNeedsAgreement() {
        return emailNeedsAgreement;
    }
}
