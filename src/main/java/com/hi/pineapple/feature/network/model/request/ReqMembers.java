package com.hi.pineapple.feature.network.model.request;

/**
 * 사용자 요청
 */
public final class ReqMembers extends ReqBase {

}
