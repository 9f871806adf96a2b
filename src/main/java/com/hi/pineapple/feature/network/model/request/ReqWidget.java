/*
 * A request type that declares no members beyond those it inherits from ReqBase.
 */
package com.hi.pineapple.feature.network.model.request;

public final class ReqWidget extends ReqBase {
}
