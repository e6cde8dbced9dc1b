package app.ui

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.window.OnBackInvokedDispatcher

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import kotlin.jvm.internal.Ref

/**
 * Lifecycle observer whose behaviour is chosen by [kind]: 0 watches the theme content URI
 * while started, 1 keeps a menu provider list in step with a target state, and any other
 * kind hands the activity's back-invoked dispatcher to its back dispatcher on create.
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
                        // A non-null element means an observer is already registered for this
                        // start, so repeated ON_START events register only once.
                        if (registration.element == null) {
                            val uri = Uri.parse("content://" + (ThemeSource.config(context).authority as String) + "/theme")
                            val unregister: Any = if (uri == null) {
                                {}
                            } else {
                                val applicationContext = context.applicationContext
                                // Change callbacks are posted to the main thread. Only the
                                // application context is captured, so the given context is not
                                // held past ON_STOP.
                                val handler = Handler(Looper.getMainLooper())
                                val onChange: () -> Unit = { ThemeSource.refresh(applicationContext) }
                                // Change notifications are debounced by 60 ms.
                                val observer = ThemeContentObserver(handler, onChange, 60L)
                                // Passing true also delivers changes for URIs below /theme. A
                                // registration failure is recorded in the handle instead of being
                                // thrown.
                                val registered = runCatching {
                                    applicationContext.contentResolver.registerContentObserver(uri, true, observer)
                                }.isSuccess
                                ThemeObserverHandle(handler, onChange, registered, applicationContext, observer)
                            }
                            registration.element = unregister
                        }
                    }
                    // The theme is refreshed on every resume, covering changes made while stopped,
                    // when no observer was registered.
                    Lifecycle.Event.ON_RESUME -> ThemeSource.refresh(context)
                    Lifecycle.Event.ON_STOP -> {
                        (registration.element as Function0<*>?)?.invoke()
                        // The element is cleared so the next ON_START registers afresh.
                        registration.element = null
                    }
                    else -> {}
                }
            }
            1 -> {
                val helper = target as W0.h_2
                val state = extra as Lifecycle.State
                val invalidate = helper.a
                val providers = helper.b
                // upTo(state) is the event entering state, and downFrom(state) is the event
                // leaving it.
                if (event == Lifecycle.Event.upTo(state)) {
                    providers.add(null)
                    invalidate.run()
                } else if (event == Lifecycle.Event.ON_DESTROY) {
                    // This check runs before downFrom. With a state of CREATED, where downFrom is
                    // also ON_DESTROY, this branch wins.
                    helper.a()
                } else if (event == Lifecycle.Event.downFrom(state)) {
                    providers.remove(null)
                    invalidate.run()
                }
            }
            else -> {
                val dispatcher = target as b.C_2
                val activity = extra as b.o_2
                // Only ON_CREATE is handled. Other events are ignored for this kind.
                if (event == Lifecycle.Event.ON_CREATE) {
                    val invoker: OnBackInvokedDispatcher = b.h_2.a.a(activity)
                    dispatcher.e = invoker
                    dispatcher.c(dispatcher.g)
                }
            }
        }
    }
}
