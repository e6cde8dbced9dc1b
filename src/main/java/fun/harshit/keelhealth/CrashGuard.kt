/*
 * Install chains a default uncaught-exception handler that writes the thread name, time and stack
 * trace to a file in app storage, then forwards the exception to the handler set before it. Last
 * reads that report back, clear deletes it, and show replaces the activity's content with a
 * scrollable screen offering Copy and Try again. Try again deletes the file before calling retry,
 * so a later call to last returns null until another crash is written.
 */
package `fun`.harshit.keelhealth

import android.app.Activity
import android.app.Application
import android.content.Context
import android.util.Log
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

/** Native crash capture: the uncaught-exception handler writes the full stack
 *  trace to app storage, from where it can be read back and shown with a Copy
 *  button. */
object CrashGuard {
    private const val FILE = "last_crash.txt"

    /**
     * Text is selectable so the trace can be picked by hand; the default colour is opaque white.
     */
    private fun showText(a: Activity, text: String, sp: Float, mono: Boolean = false, color: Int = 0xFFFFFFFF.toInt()) =
        TextView(a).apply {
            this.text = text; textSize = sp; setTextColor(color)
            if (mono) typeface = android.graphics.Typeface.MONOSPACE
            setTextIsSelectable(true)
        }

    fun install(app: Application) {
        // Captured before being replaced so the new handler can forward to it; if none was set,
        // nothing is forwarded.
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { t, e ->
            runCatching {
                // Write errors are swallowed so forwarding still runs; each crash overwrites the
                // previous report.
                app.filesDir.resolve(FILE).writeText(
                    "Keel Health 0.2.0, thread ${t.name}, ${java.util.Date()}\n\n" +
                        Log.getStackTraceString(e)
                )
            }
            previous?.uncaughtException(t, e)
        }
    }

    /**
     * Null when the file is missing, blank, or cannot be read.
     */
    fun last(ctx: Context): String? = runCatching {
        ctx.filesDir.resolve(FILE).takeIf { it.exists() }?.readText()?.takeIf { !it.isBlank() }
    }.getOrNull()

    /**
     * Any delete failure is ignored.
     */
    fun clear(ctx: Context) { runCatching { ctx.filesDir.resolve(FILE).delete() } }

    /** Replaces the content view with a plain, theme-independent screen. */
    fun show(a: Activity, report: String, retry: () -> Unit) {
        // 16 dp in pixels, e.g. density 2.0 gives 32 px; the top padding is three times that.
        val dp = (a.resources.displayMetrics.density * 16).toInt()
        val col = LinearLayout(a).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(dp, dp * 3, dp, dp)
            setBackgroundColor(0xFF0C0A12.toInt())
            addView(showText(a, "Keel Health stopped last time", 20f))
            addView(showText(a, "This is why. Tap Copy and send it, or Try again.", 14f, color = 0xFFB7A9FF.toInt()).apply { setPadding(0, dp / 2, 0, dp) })
            addView(LinearLayout(a).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = android.view.Gravity.START
                addView(Button(a).apply {
                    text = "Copy"
                    setOnClickListener {
                        (a.getSystemService(Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager)
                            .setPrimaryClip(android.content.ClipData.newPlainText("Keel Health crash", report))
                        // Copy puts the whole report on the clipboard, not the shortened text
                        // shown below.
                        text = "Copied"
                    }
                })
                addView(Button(a).apply { text = "Try again"; setOnClickListener { clear(a); retry() } })
            })
            // Only the first 6000 characters are displayed.
            addView(showText(a, report.take(6000), 11f, mono = true).apply { setPadding(0, dp, 0, 0) })
        }
        // The ScrollView lets long traces scroll; the column fills the width and wraps its height.
        a.setContentView(ScrollView(a).apply {
            addView(col, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        })
    }
}
