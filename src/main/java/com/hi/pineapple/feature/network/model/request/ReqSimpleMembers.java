/*
 * Request type with no fields or methods beyond those of ReqBase.
 */
package com.hi.pineapple.feature.network.model.request;

public final class ReqSimpleMembers extends ReqBase {
}
