package com.hi.pineapple.feature.network.model.request;

/**
 * 스위칭 파라미터 요청
 */
public final class ReqPririRioSwitchParam extends ReqBase {
}
