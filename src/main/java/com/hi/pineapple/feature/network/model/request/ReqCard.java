/*
 * Request body with no fields; Gson writes it as an empty JSON object.
 */
package com.hi.pineapple.feature.network.model.request;

public final class ReqCard extends ReqBase {
}
