// Stand-in for the Kakao SDK v2 (com.kakao.sdk.user.model.User).
package com.kakao.sdk.user.model;

/**
 * Only the id and account are held, unlike the library's User.
 */
public class User {
    private final Long id;
    private final Account kakaoAccount;

    public User(Long id, Account kakaoAccount) {
        this.id = id;
        this.kakaoAccount = kakaoAccount;
    }

    public Long getId() {
        return id;
    }

    public Account getKakaoAccount() {
        return kakaoAccount;
    }
}
