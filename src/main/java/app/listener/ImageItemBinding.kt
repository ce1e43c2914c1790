/*
 * The binding for a row holding one ImageView, looked up once in the constructor; inflate inflates
 * image_item and hands the result to bind.
 */
package app.listener

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.welvavik.pressure.tracker.bp.R

class ImageItemBinding(val root: View) {
    val image: ImageView = root.findViewById(R.id.image)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            bind(inflater.inflate(R.layout.image_item, parent, attach))

        @JvmStatic
        fun bind(view: View) = ImageItemBinding(view)
    }
}
