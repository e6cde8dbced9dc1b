/*
 * Builds a health-permission request intent from a set of permission strings and reads the granted
 * set back. An instance of kind 0 validates its input and forwards both steps to target: a
 * RequestPermissionsContract on API 34 and up, otherwise a nested kind-1 instance. The non-zero
 * branch builds the intent itself, sending permissions as parcelables under
 * requested_permissions_string. It also pins the provider package when one is given and reads
 * grants from granted_permissions_string.
 */
package permissions

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import contracts.RequestPermissionsContract
import conversion.PermissionConversions
import support.InfoIconHolder

class HealthPermissionContract(providerPackageName: String, val kind: Int) :
    ActivityResultContract<Set<String>, Set<String>>() {

    // Kind 1 holds the provider package name; any other kind holds the contract it delegates to.
    val target: Any = if (kind == 1) providerPackageName
    else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) RequestPermissionsContract()
    else HealthPermissionContract(providerPackageName, 1)

    override fun createIntent(context: Context, input: Set<String>): Intent {
        when {
            // Here target is read as the package name string, which is what a kind-1 instance
            // holds.
            kind != 0 -> {
                val android12Input = input.asSequence()
                    .map(PermissionConversions.toParcelable)
                    .toCollection(ArrayList())
                InfoIconHolder.log(
                    "HealthConnectClient",
                    "Requesting " + input.size.toString() + " permissions."
                )
                return Intent("androidx.health.ACTION_REQUEST_PERMISSIONS")
                    .putParcelableArrayListExtra(
                        "requested_permissions_string",
                        android12Input
                    ).let {
                        val packageName = target as String
                        // With an empty package name the intent stays implicit and is not tied to
                        // one app.
                        if (packageName.isNotEmpty()) {
                            it.setPackage(packageName)
                        }
                        it
                    }
            }

            else -> {
                // The prefix test is case-sensitive; for example "android.permission.CAMERA" fails
                // with IllegalArgumentException.
                input.forEach { p ->
                    require(
                        p.startsWith(
                            "android.permission.health.",
                            false
                        )
                    ) {
                        "Unsupported health connect permission"
                    }
                }
                // An empty set passes the loop above unchecked, so it is rejected here.
                require(input.isNotEmpty()) { "At least one permission is required!" }
                // The cast matches the delegate chosen for kind 0 in the target initializer.
                return (target as ActivityResultContract<Set<String>, Set<String>>).createIntent(
                    context,
                    input
                )
            }
        }
    }

    override fun getSynchronousResult(
        context: Context,
        input: Set<String>
    ): ActivityResultContract.SynchronousResult<Set<String>>? = if (kind == 1) {
        // Kind 1 never answers without launching, so its intent is always started.
        null
    } else {
        super.getSynchronousResult(context, input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Set<String> {
        when {
            kind != 0 -> {
                // A missing result intent or extra, e.g. after cancelling, gives an empty set.
                val granted =
                    intent?.getParcelableArrayListExtra<Parcelable>("granted_permissions_string")
                        ?.asSequence()
                        ?.map(PermissionConversions.fromParcelable)
                        ?.toSet() ?: emptySet()
                InfoIconHolder.log(
                    "HealthConnectClient",
                    "Granted " + granted.size.toString() + " permissions."
                )
                return granted
            }

            else -> {
                // Parsing goes to the same delegate that built the intent, so the result format
                // matches it.
                return (target as ActivityResultContract<Set<String>, Set<String>>)
                    .parseResult(resultCode, intent)
            }
        }
    }
}
