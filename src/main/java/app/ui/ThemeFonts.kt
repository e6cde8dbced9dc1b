package app.ui

import android.graphics.Typeface
import androidx.compose.ui.text.ExperimentalTextApi
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontVariation
import androidx.compose.ui.text.font.FontWeight
import `fun`.harshit.keelhealth.R

/**
 * The bundled variable font (res/font/inter.ttf) at optical size 14, weights 400 to 700.
 * Null when the family cannot be built.
 */
@OptIn(ExperimentalTextApi::class)
object InterFont {
    val family: Lazy<FontFamily?> = lazy {
        runCatching {
            FontFamily(listOf(400, 500, 600, 700).map { weight ->
                Font(R.font.inter, FontWeight(weight), variationSettings = FontVariation.Settings(
                    FontVariation.weight(weight), FontVariation.Setting("opsz", 14f)))
            })
        }.getOrNull()
    }
}

/** The system's "sans-serif-rounded" typeface. Null when the family cannot be built. */
object RoundedFont {
    val family: Lazy<FontFamily?> = lazy {
        runCatching { FontFamily(Typeface.create("sans-serif-rounded", Typeface.NORMAL)) }.getOrNull()
    }
}
