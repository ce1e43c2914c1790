package views

import android.content.ClipData
import android.view.ContentInfo
import android.view.View
import android.view.WindowInsets
import androidx.core.view.WindowInsetsCompat
import java.util.WeakHashMap

typealias InsetsSnapshot = WindowInsetsCompat

// Read access to a platform ContentInfo.
interface ContentInfoAccess {
    fun getClip(): ClipData?
    fun getFlags(): Int
    fun getSource(): Int
    fun getWrapped(): ContentInfo
}

// Builds window insets, starting empty or from a copy.
open class InsetsBuilderBase(insets: InsetsSnapshot? = null) {
    private val builder = if (insets == null) WindowInsetsCompat.Builder() else WindowInsetsCompat.Builder(insets)
    open fun build(): InsetsSnapshot? = builder.build()
}

class LegacyInsetsBuilder(insets: InsetsSnapshot? = null) : InsetsBuilderBase(insets)

// On API 29 and later the platform builder does the work.
open class InsetsBuilderApi29(insets: InsetsSnapshot? = null) : InsetsBuilderBase() {
    private val platform = insets?.toWindowInsets()?.let { WindowInsets.Builder(it) } ?: WindowInsets.Builder()
    override fun build(): InsetsSnapshot? = WindowInsetsCompat.toWindowInsetsCompat(platform.build())
}

class InsetsBuilderApi30(insets: InsetsSnapshot? = null) : InsetsBuilderApi29(insets)

// Per-view state shared by the view helpers.
object ViewSupport {
    @JvmField
    val viewMap = WeakHashMap<View, Any>()
}
