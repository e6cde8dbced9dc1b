package `fun`.harshit.keelhealth

import android.app.Application
import android.net.Uri
import core.ApiClient
import core.IdentityProvider
import core.LocalStore
import `fun`.harshit.keelhealth.data.RecordQueue
import java.io.File

/** Process-wide singletons: one store, one token provider, one API client,
 *  one local queue.
 *
 *  Token resolution order: standalone token providers -> Suite identity
 *  providers. */
object HealthEnv {
    /**
     * init must run before any lazy member below is first read, or lateinit access throws.
     */
    lateinit var app: Application
        private set

    val store: LocalStore by lazy { LocalStore(app, "health") }

    val identity: IdentityProvider by lazy { IdentityProvider(app) }

    /**
     * The token is read on every call, so one resolved later is picked up without rebuilding the
     * client.
     */
    val api: ApiClient by lazy { ApiClient(tokenProvider = { identity.token() }, cacheDir = File(app.cacheDir, "api")) }

    val queue: RecordQueue by lazy { RecordQueue(File(app.filesDir, "health_queue.tsv")) }

    val token: String? get() = identity.token()

    fun init(application: Application) { app = application }

    /** Asks each token provider, then each Suite identity provider, until one
     *  yields a token. */
    fun resolveToken(): Boolean {
        // Skips all provider lookups when a token is already held.
        if (token != null) return true
        IdentityProvider.tokenAuthorities.forEach { authority ->
            if (identity.resolveFrom(Uri.parse("content://$authority.token/token"))) return true
        }
        IdentityProvider.suiteAuthorities.forEach { authority ->
            if (identity.resolveFrom(Uri.parse("content://$authority.suite/identity"))) return true
        }
        // Final check once every provider has failed to resolve.
        return identity.token() != null
    }
}
