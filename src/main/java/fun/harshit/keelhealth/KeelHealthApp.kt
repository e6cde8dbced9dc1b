/*
 * Crash capture is installed before HealthEnv initialization, so failures there are recorded.
 */
package `fun`.harshit.keelhealth

import android.app.Application

class KeelHealthApp : Application() {
    override fun onCreate() {
        super.onCreate()
        CrashGuard.install(this)
        HealthEnv.init(this)
    }
}
