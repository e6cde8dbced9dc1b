package app.ui

import org.json.JSONObject

/** Readers for optional theme document values: each gives null for a missing or unreadable value. */
object ThemeJson {

    fun optFloat(json: JSONObject, key: String): Float? =
        json.optDouble(key).takeIf { !it.isNaN() }?.toFloat()

    /** A length in dp, written as a plain number. */
    fun optDp(json: JSONObject, key: String): Float? = optFloat(json, key)

    /**
     * "#RRGGBB" (made opaque) or "#AARRGGBB" as an ARGB int; the '#' may be left out. Anything
     * else, the empty string included, gives null.
     */
    fun parseHexColor(raw: String?): Int? {
        val hex = raw?.removePrefix("#") ?: return null
        val value = hex.toLongOrNull(16) ?: return null
        return when (hex.length) {
            6 -> (value or 0xFF000000L).toInt()
            8 -> value.toInt()
            else -> null
        }
    }
}
