package appbar

import android.view.Window

// An action bar drawn by a toolbar, handing menu items to its window callback.
class ToolbarHost(@JvmField val windowCallback: Window.Callback)
