// Stand-in for the maker's shared sign-in reader (package core): reads the person's token from the
// sign-in apps' content providers.
package core

import android.content.Context
import android.net.Uri

class IdentityProvider(private val context: Context) {
    @Volatile private var source: Uri? = null

    /** The token that the provider found last gives now; null once it gives none. */
    fun token(): String? = source?.let(::read)

    /** True when [uri] gives a token; that provider is then the one token() reads. */
    fun resolveFrom(uri: Uri): Boolean = (read(uri) != null).also { if (it) source = uri }

    // A row's "token" column (else its first); a missing provider or a refused query gives null.
    private fun read(uri: Uri): String? = try {
        context.contentResolver.query(uri, null, null, null, null)?.use { c ->
            if (c.moveToFirst()) c.getString(c.getColumnIndex("token").coerceAtLeast(0)) else null
        }?.takeIf { it.isNotBlank() }
    } catch (e: SecurityException) {
        null
    }

    companion object {
        /** Sign-in apps answering content://<prefix>.token/token. */
        val tokenAuthorities = listOf("fun.harshit.keel")
        /** Suite apps answering content://<prefix>.suite/identity. */
        val suiteAuthorities = listOf("fun.harshit")
    }
}
