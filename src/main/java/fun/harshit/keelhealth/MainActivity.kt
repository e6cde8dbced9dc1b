package `fun`.harshit.keelhealth

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()

        // A crash recorded on a previous run is shown first; dismissing it restarts the activity
        CrashGuard.last(this)?.let {
            CrashGuard.show(this, it) { recreate() }
            // Returning skips setContent, so the crash screen remains the only UI until it is
            // dismissed.
            return
        }

        // Render main UI normally
        setContent {
            App()
        }
    }
}
