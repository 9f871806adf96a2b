/*
 * Response type with no fields; ResBase declares none either, so instances carry no data.
 */
package com.hi.pineapple.feature.network.model.response;

public final class ResCompSend extends ResBase {
}
