// Stand-in for the maker's shared key-value store (package core): SharedPreferences named by its
// second argument.
package core

import android.content.Context
import android.content.SharedPreferences

class LocalStore(context: Context, name: String) {
    val prefs: SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    fun getString(key: String): String? = prefs.getString(key, null)

    fun putString(key: String, value: String) { prefs.edit().putString(key, value).apply() }

    fun getLong(key: String): Long = prefs.getLong(key, 0L)
}
