/*
 * Binding for the main activity layout. Its root must be a DrawerLayout, since bind casts to it.
 * The menu icon, title, bottom navigation and navigation drawer are looked up when the binding is
 * created, and a missing id throws NullPointerException.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.welvavik.pressure.tracker.bp.R

class MainBinding(val root: DrawerLayout) {
    val imageMenu: ImageView = root.findViewById(R.id.image_menu)
    val titleText: TextView = root.findViewById(R.id.title_text)
    val bottomNavigationView: BottomNavigationView = root.findViewById(R.id.bottom_navigation_view)
    val navigationView: NavigationView = root.findViewById(R.id.navigation_view)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            bind(inflater.inflate(R.layout.activity_main, parent, attach))

        @JvmStatic
        fun bind(view: View) = MainBinding(view as DrawerLayout)
    }
}
