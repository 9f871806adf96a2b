package com.hi.pineapple.feature.network.model.request;

/**
 * 워크플레이스 요청
 */
public final class ReqGetWorkspaces extends ReqBase {

}
