/*
 * Reacts to lifecycle events according to kind, where only kind 0 does anything. For kind 0,
 * target is a Ref.ObjectRef that holds the current registration and extra is a Context. ON_START
 * registers a debounced content observer on the theme URI if none is held. ON_RESUME refreshes the
 * theme, and ON_STOP invokes the held value and clears it, so start and stop pair up.
 */
package app.ui

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import kotlin.jvm.internal.Ref

/**
 * Lifecycle observer whose behaviour is chosen by [kind]: 0 watches the theme content URI
 * while started. ThemeLoader.ensure attaches it to the activity.
 */
class ThemeLifecycleObserver(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
    @JvmField val extra: Any?,
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val registration = target as Ref.ObjectRef<Any?>
                val context = extra as Context
                when (event) {
                    Lifecycle.Event.ON_START -> {
                        // The null check stops a second start without a stop from registering
                        // twice.
                        if (registration.element == null) {
                            val uri = Uri.parse("content://" + ThemeSource.config(context).authority + "/theme")
                            val unregister: Any = if (uri == null) {
                                {}
                            } else {
                                // The observer, its callback and the handle keep the application
                                // context rather than the context passed in.
                                val applicationContext = context.applicationContext
                                val handler = Handler(Looper.getMainLooper())
                                val onChange: () -> Unit = { ThemeSource.refresh(applicationContext) }
                                // Change notifications are debounced by 60 ms.
                                val observer = ThemeContentObserver(handler, onChange, 60L)
                                // A failed registration is caught, and its outcome is passed to
                                // the handle.
                                val registered = runCatching {
                                    applicationContext.contentResolver.registerContentObserver(uri, true, observer)
                                }.isSuccess
                                ThemeObserverHandle(handler, onChange, registered, applicationContext, observer)
                            }
                            registration.element = unregister
                        }
                    }
                    // Refreshing on each resume picks up theme changes made while no observer was
                    // registered.
                    Lifecycle.Event.ON_RESUME -> ThemeSource.refresh(context)
                    Lifecycle.Event.ON_STOP -> {
                        (registration.element as Function0<*>?)?.invoke()
                        registration.element = null
                    }
                    else -> {}
                }
            }
        }
    }
}
