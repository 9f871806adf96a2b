// Stand-in for androidx.core.net.UriKt (androidx core-ktx, not served): String.toUri().
@file:JvmName("UriKt")
package androidx.core.net

import android.net.Uri

fun String.toUri(): Uri = Uri.parse(this)
