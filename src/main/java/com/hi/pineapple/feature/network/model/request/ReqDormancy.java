package com.hi.pineapple.feature.network.model.request;

/**
 * 휴면 요청
 */
public final class ReqDormancy extends ReqBase {
}
