// Stand-in for the sign-in apps: a content provider answering the token and identity URIs that
// HealthEnv.resolveToken asks with the token the run gives it.
package standin

import android.content.ContentProvider
import android.content.ContentValues
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import org.robolectric.Robolectric

class StandInTokenProvider : ContentProvider() {
    @Volatile var token: String? = null

    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
        MatrixCursor(arrayOf("token")).apply { token?.let { addRow(arrayOf(it)) } }

    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0

    companion object {
        /** Registers a provider under [authority] (e.g. "fun.harshit.keel.token") that answers [token]. */
        fun install(authority: String, token: String): StandInTokenProvider =
            Robolectric.buildContentProvider(StandInTokenProvider::class.java)
                .create(ProviderInfo().apply { this.authority = authority }).get().also { it.token = token }
    }
}
