/*
 * Declares an empty final subtype of ResBase that adds no fields or methods.
 */
package com.hi.pineapple.feature.network.model.response;

public final class ResLogout extends ResBase {
}
