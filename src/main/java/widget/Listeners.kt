package widget

typealias CompletionTask = java.lang.Runnable
typealias ItemClickListener = androidx.appcompat.widget.ActionMenuView.OnMenuItemClickListener
typealias ItemHoverListener = androidx.appcompat.widget.MenuItemHoverListener
typealias ToolbarItemListener = androidx.appcompat.widget.Toolbar.OnMenuItemClickListener
