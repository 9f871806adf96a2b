/*
 * Request type with no fields of its own.
 */
package com.hi.pineapple.feature.network.model.request;

public final class ReqFmsMembers extends ReqBase {

}
