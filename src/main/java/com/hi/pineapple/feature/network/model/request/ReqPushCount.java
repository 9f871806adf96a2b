package com.hi.pineapple.feature.network.model.request;

/**
 * 푸시 개수 요청
 */
public final class ReqPushCount extends ReqBase {
}
