// Stand-in for Glide (com.bumptech.glide.load.engine.GlideException).
package com.bumptech.glide.load.engine;

/**
 * Holds only a message, without the list of root causes that Glide's exception keeps.
 */
public final class GlideException extends Exception {
    public GlideException(String message) {
        super(message);
    }
}
