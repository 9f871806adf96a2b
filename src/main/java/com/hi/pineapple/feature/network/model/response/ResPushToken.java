package com.hi.pineapple.feature.network.model.response;

/**
 * 푸시 토큰 Response
 */
public final class ResPushToken extends ResBase {
}
