// Stand-in for the maker's shared sign-in reader (package core): asks the sign-in apps' content
// providers for the person's token and holds the first one found.
package core

import android.content.Context
import android.net.Uri

class IdentityProvider(private val context: Context) {
    @Volatile private var held: String? = null

    fun token(): String? = held

    /** True once [uri] answers a row whose "token" column (else its first) is not blank. */
    fun resolveFrom(uri: Uri): Boolean = try {
        context.contentResolver.query(uri, null, null, null, null)?.use { c ->
            if (c.moveToFirst()) c.getString(c.getColumnIndex("token").coerceAtLeast(0)) else null
        }?.takeIf { it.isNotBlank() }?.also { held = it } != null
    } catch (e: SecurityException) {
        false
    }

    companion object {
        /** Sign-in apps answering content://<prefix>.token/token. */
        val tokenAuthorities = listOf("fun.harshit.keel")
        /** Suite apps answering content://<prefix>.suite/identity. */
        val suiteAuthorities = listOf("fun.harshit")
    }
}
