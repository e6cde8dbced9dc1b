package themeapp

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import app.ui.ThemeSource
import org.robolectric.Robolectric

/**
 * Stand-in for the theme app (not part of this app): a content provider that serves the theme
 * document a run gives it at content://<authority>/theme, one row with one column, and reports a
 * change on that URI whenever the run replaces the document. A run installs it with [install]
 * under the authority the app reads ([ThemeSource.config]) and hands it documents with [serve].
 */
class ThemeProvider : ContentProvider() {
    @Volatile
    var document: String? = null
        private set

    /** Serves [json] from now on (null serves no row) and notifies the theme URI's observers. */
    fun serve(json: String?) {
        document = json
        val ctx = context!!
        ctx.contentResolver.notifyChange(Uri.parse("content://" + ThemeSource.config(ctx).authority + "/theme"), null)
    }

    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? =
        if (uri.path == "/theme") MatrixCursor(arrayOf("json")).apply { document?.let { addRow(arrayOf(it)) } } else null

    override fun getType(uri: Uri) = "application/json"

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0

    companion object {
        /** Registers a new stand-in with Robolectric under the app's theme authority. */
        fun install(context: Context): ThemeProvider =
            Robolectric.setupContentProvider(ThemeProvider::class.java, ThemeSource.config(context).authority)
    }
}
