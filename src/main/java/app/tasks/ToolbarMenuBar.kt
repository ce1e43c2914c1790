package app.tasks

import android.view.Menu
import android.view.Window

/** A toolbar's options menu and the window callback that fills it (appcompat's ToolbarActionBar keeps these private). */
class ToolbarMenuBar(val windowCallback: Window.Callback, val menu: Menu)
