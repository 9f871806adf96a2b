/*
 * Top-level wrappers that each delegate one call to TextUtilsKt; only getGenderLabel changes an
 * argument.
 */
package app.network

// Kotlin call forms (extension, property and plain call) of the helpers in TextUtilsKt.java.

fun escapeHtml(str: String?): String? = TextUtilsKt.escapeHtml(str)

/**
 * A String? receiver compiles to the same static signature as escapeHtml(String?) above, so the
 * extension needs its own JVM name; the other Ext names follow the same rule.
 */
@JvmName("escapeHtmlExt")
fun String?.escapeHtml(): String? = TextUtilsKt.escapeHtml(this)

fun isNewerVersion(str: String?, str2: String?): Boolean = TextUtilsKt.isNewerVersion(str, str2)

@JvmName("isNewerVersionExt")
fun String?.isNewerVersion(other: String?): Boolean = TextUtilsKt.isNewerVersion(this, other)

fun String?.containsIgnoreCase(other: String?): Boolean = TextUtilsKt.containsIgnoreCase(this, other)

/**
 * Null becomes the empty string, so TextUtilsKt.getGenderLabel never gets null from here.
 */
fun getGenderLabel(str: String?): String = TextUtilsKt.getGenderLabel(str ?: "")

fun isValidAreaCode(str: String?): Boolean = TextUtilsKt.isValidAreaCode(str)

fun isNotNullOrEmpty(str: String?): Boolean = TextUtilsKt.isNotNullOrEmpty(str)

@JvmName("isNotNullOrEmptyExt")
fun String?.isNotNullOrEmpty(): Boolean = TextUtilsKt.isNotNullOrEmpty(this)

fun isHttpUrl(str: String?): Boolean = TextUtilsKt.isHttpUrl(str)

@JvmName("isHttpUrlExt")
fun String?.isHttpUrl(): Boolean = TextUtilsKt.isHttpUrl(this)

fun String?.isYes(): Boolean = TextUtilsKt.isYes(this)

/**
 * The renamed getter avoids clashing with the isYes() extension function above.
 */
@get:JvmName("isYesProperty")
val String?.isYes: Boolean get() = TextUtilsKt.isYes(this)

fun formatPhoneNumber(str: String?): String = TextUtilsKt.formatPhoneNumber(str)
