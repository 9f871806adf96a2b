/*
 * Common empty supertype that every request body class here extends.
 */
package com.hi.pineapple.feature.network.model.request;

public abstract class ReqBase {
}
