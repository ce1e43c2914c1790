/*
 * Groups view helpers: read access to a platform ContentInfo, window insets builders, and a weak
 * map of per-view state. The API 29 builder passes nothing to its base and builds through the
 * platform WindowInsets.Builder, converting the result back. The legacy and API 30 builders only
 * forward their insets.
 */
package views

import android.content.ClipData
import android.view.ContentInfo
import android.view.View
import android.view.WindowInsets
import androidx.core.view.WindowInsetsCompat
import java.util.WeakHashMap

// Read access to a platform ContentInfo.
interface ContentInfoAccess {
    fun getClip(): ClipData?
    fun getFlags(): Int
    fun getSource(): Int
    fun getWrapped(): ContentInfo
}

// Builds window insets, starting empty or from a copy.
open class InsetsBuilderBase(insets: WindowInsetsCompat? = null) {
    private val builder = if (insets == null) WindowInsetsCompat.Builder() else WindowInsetsCompat.Builder(insets)
    open fun build(): WindowInsetsCompat? = builder.build()
}

class LegacyInsetsBuilder(insets: WindowInsetsCompat? = null) : InsetsBuilderBase(insets)

// On API 29 and later the platform builder does the work.
open class InsetsBuilderApi29(insets: WindowInsetsCompat? = null) : InsetsBuilderBase() {
    /**
     * When the insets yield no platform object, the platform builder starts empty.
     */
    private val platform = insets?.toWindowInsets()?.let { WindowInsets.Builder(it) } ?: WindowInsets.Builder()
    override fun build(): WindowInsetsCompat? = WindowInsetsCompat.toWindowInsetsCompat(platform.build())
}

class InsetsBuilderApi30(insets: WindowInsetsCompat? = null) : InsetsBuilderApi29(insets)

// Per-view state shared by the view helpers.
object ViewSupport {
    /**
     * Weak keys drop a view's entry once nothing else holds the view.
     */
    @JvmField
    val viewMap = WeakHashMap<View, Any>()
}
