package com.hi.pineapple.feature.network.model.response;

/**
 * 푸시 확인 Response
 */
public final class ResPushRead extends ResBase {
}
