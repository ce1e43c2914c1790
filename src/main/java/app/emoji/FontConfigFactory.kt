/*
 * Finds a system-installed provider that answers the emoji-font intent and builds a font request
 * from its authority, package and signing certificates; FontConfig adds a FontMetadataLoader whose
 * loads end in loadRepo.
 */
package app.emoji

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import androidx.core.provider.FontRequest
import androidx.emoji2.text.EmojiCompat
import androidx.emoji2.text.FontRequestEmojiCompatConfig
import app.dispatch.FontMetadataLoader

object FontConfigFactory {
    /** A config for the emoji font of the system's font provider, or null when the device has none. */
    fun create(context: Context): FontConfig? {
        val pm = context.packageManager
        // Only providers from system apps count; the first one found wins, and a device with none
        // yields null.
        val provider = pm.queryIntentContentProviders(Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0)
            .mapNotNull { it.providerInfo }
            .firstOrNull { it.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM != 0 } ?: return null
        @Suppress("DEPRECATION")
        val signatures = pm.getPackageInfo(provider.packageName, PackageManager.GET_SIGNATURES).signatures.orEmpty()
        return FontConfig(context, FontRequest(provider.authority, provider.packageName, "emojicompat-emoji-font", listOf(signatures.map { it.toByteArray() })))
    }
}

class FontConfig(context: Context, request: FontRequest) : FontRequestEmojiCompatConfig(context, request) {
    val metadataLoader = FontMetadataLoader(this)

    fun loadRepo(callback: EmojiCompat.MetadataRepoLoaderCallback) = metadataRepoLoader.load(callback)
}
