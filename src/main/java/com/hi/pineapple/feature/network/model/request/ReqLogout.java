package com.hi.pineapple.feature.network.model.request;

/**
 * 로그아웃 요청
 */
public final class ReqLogout extends ReqBase {
}
