// Stand-in for Play services base (com.google.android.gms.common.internal.ApiExceptionUtil).
package com.google.android.gms.common.internal;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

/**
 * Wraps the given status in a new ApiException.
 */
public class ApiExceptionUtil {
    public static ApiException fromStatus(Status status) {
        return new ApiException(status);
    }
}
