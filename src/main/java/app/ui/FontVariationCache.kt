package app.ui

import androidx.compose.ui.text.ExperimentalTextApi
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontVariation
import androidx.compose.ui.text.font.FontWeight
import `fun`.harshit.keelhealth.R

/**
 * Caches one font family per optical size, built from weights 400, 500, 600 and 700.
 */
@OptIn(ExperimentalTextApi::class)
object FontVariationCache {
    val cache = HashMap<Int, FontFamily>()

    fun getFamily(opticalSize: Int): FontFamily {
        // Lookup and build run under one lock on the map, so each size is built at most once and
        // every caller gets that same instance.
        synchronized(cache) {
            return cache.getOrPut(opticalSize) {
                FontFamily(listOf(400, 500, 600, 700).map { weight ->
                    // Each variant pins both its weight axis and the requested optical size.
                    // Weights outside 1 to 1000 are rejected with an exception.
                    Font(R.font.inter, FontWeight(weight), variationSettings = FontVariation.Settings(
                        FontVariation.weight(weight), FontVariation.Setting("opsz", opticalSize.toFloat())))
                })
            }
        }
    }
}
