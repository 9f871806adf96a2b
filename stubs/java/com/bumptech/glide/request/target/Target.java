// Stand-in for Glide (com.bumptech.glide.request.target.Target): only the type is used.
package com.bumptech.glide.request.target;

public interface Target<R> {
}
