/*
 * Empty abstract base type that the Res response models extend.
 */
package com.hi.pineapple.feature.network.model.response;

public abstract class ResBase {
}
