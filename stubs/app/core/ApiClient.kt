// Stand-in for the maker's shared API client (package core): real HTTP to the person's server,
// JSON in and out, sending the token that tokenProvider gives.
package core

import `fun`.harshit.keelhealth.BuildConfig
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import net.HttpStatusException

/** [cacheDir] is taken as the callers give it; this stand-in keeps no cache. */
class ApiClient(private val tokenProvider: () -> String?, cacheDir: File) {

    /**
     * Sends [body] as JSON when given and returns the parsed answer (JsonNull when empty). A status
     * outside 2xx throws HttpStatusException with that code; a failed connection throws one with
     * code 0. [write] is accepted as the callers pass it.
     */
    fun request(path: String, method: String, body: JsonObject?, write: Boolean = false): JsonElement {
        val text = try {
            val c = URL(baseUrl + path).openConnection() as HttpURLConnection
            c.requestMethod = method
            c.connectTimeout = 10_000
            c.readTimeout = 30_000
            c.setRequestProperty("Accept", "application/json")
            tokenProvider()?.let { c.setRequestProperty("Authorization", "Bearer $it") }
            if (body != null) {
                c.doOutput = true
                c.setRequestProperty("Content-Type", "application/json")
                c.outputStream.use { it.write(body.toString().toByteArray()) }
            }
            val code = c.responseCode
            if (code !in 200..299) throw HttpStatusException(code, "HTTP $code")
            c.inputStream.use { it.readBytes().decodeToString() }
        } catch (e: IOException) {
            throw HttpStatusException(0, e.message ?: e.javaClass.simpleName)
        }
        return if (text.isBlank()) JsonNull else Json.parseToJsonElement(text)
    }

    companion object {
        /** The server address: BuildConfig.BASE_URL unless the system property keel.baseUrl or a run sets it. */
        @Volatile var baseUrl: String = System.getProperty("keel.baseUrl") ?: BuildConfig.BASE_URL
    }
}
