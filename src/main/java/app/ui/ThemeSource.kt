package app.ui

import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import androidx.core.os.HandlerCompat
import androidx.lifecycle.LifecycleOwner
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref

/** The theme app's content provider, which serves the theme document at content://<authority>/theme. */
object ThemeSource {

    class Config(val authority: String)

    @Suppress("UNUSED_PARAMETER")
    fun config(context: Context) = Config("app.ui.theme")

    /**
     * Reads the document from the provider and applies it with [AppTheme.applyThemeJson]. No
     * provider, no row or a failed query leaves the current theme.
     */
    fun refresh(context: Context): Boolean {
        val uri = Uri.parse("content://" + config(context).authority + "/theme")
        val raw = runCatching {
            context.contentResolver.query(uri, null, null, null, null)?.use { if (it.moveToFirst()) it.getString(0) else null }
        }.getOrNull()
        return AppTheme.applyThemeJson(raw)
    }
}

/** Loads the theme for AppProviders and keeps it in step with the theme app. */
object ThemeLoader {
    private var watched: WeakReference<LifecycleOwner>? = null

    /**
     * Runs on every composition of AppProviders. The first call for an activity attaches a
     * [ThemeLifecycleObserver], which refreshes now (the activity is already started) and on each
     * resume, and watches the provider while the activity is started.
     */
    fun ensure(context: Context) {
        val owner = context as? LifecycleOwner
        if (owner == null) {
            if (AppTheme.currentTheme.value == null) refresh(context)
        } else if (watched?.get() !== owner) {
            watched = WeakReference(owner)
            owner.lifecycle.addObserver(ThemeLifecycleObserver(Ref.ObjectRef<Any?>(), 0, context))
        }
    }

    fun refresh(context: Context) = ThemeSource.refresh(context)
}

/** Runs [onChange] on [handler] once no change has been reported for [delayMs]. */
class ThemeContentObserver(
    private val handler: Handler,
    private val onChange: () -> Unit,
    private val delayMs: Long,
) : ContentObserver(handler) {
    override fun onChange(selfChange: Boolean) {
        handler.removeCallbacksAndMessages(onChange)
        HandlerCompat.postDelayed(handler, { onChange() }, onChange, delayMs)
    }
}

/** Unregisters [observer] and drops a pending change callback; invoked on ON_STOP. */
class ThemeObserverHandle(
    private val handler: Handler,
    private val onChange: () -> Unit,
    private val registered: Boolean,
    private val context: Context,
    private val observer: ContentObserver,
) : () -> Unit {
    override fun invoke() {
        handler.removeCallbacksAndMessages(onChange)
        if (registered) context.contentResolver.unregisterContentObserver(observer)
    }
}
