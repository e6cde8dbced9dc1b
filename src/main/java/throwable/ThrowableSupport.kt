/*
 * Looks up Throwable's public addSuppressed(Throwable) method once by reflection; the field is
 * null when no such method exists.
 */
package throwable

import java.lang.reflect.Method

internal object ThrowableSupport {
    @JvmField
    val addSuppressedMethod: Method? = Throwable::class.java.methods.firstOrNull { method ->
        method.name == "addSuppressed" &&
            method.parameterTypes.size == 1 &&
            method.parameterTypes[0] == Throwable::class.java
    }.also {
        Throwable::class.java.methods.firstOrNull { it.name == "getSuppressed" }
    }
}
