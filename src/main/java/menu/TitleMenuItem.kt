package menu

import android.content.Context
import androidx.appcompat.view.menu.ActionMenuItem

// The home item a toolbar's navigation click hands to the window callback.
class TitleMenuItem(context: Context, title: CharSequence?) : ActionMenuItem(context, 0, android.R.id.home, 0, 0, title)
