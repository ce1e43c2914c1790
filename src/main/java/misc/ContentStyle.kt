/*
 * Keeps the Context a content style was created with, nothing more.
 */
package misc

import android.content.Context

class ContentStyle(val context: Context)
