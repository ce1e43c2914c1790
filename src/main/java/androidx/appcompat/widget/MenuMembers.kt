package androidx.appcompat.widget

// The package-level menu members of Toolbar and ActionMenuView, under the names the app's callbacks read.
val ActionMenuView.M: ActionMenuView.OnMenuItemClickListener? get() = mOnMenuItemClickListener
val ActionMenuView.H get() = mMenuBuilderCallback
val Toolbar.S get() = mMenuHostHelper
val Toolbar.U: Toolbar.OnMenuItemClickListener? get() = mOnMenuItemClickListener
val Toolbar.d0 get() = mMenuBuilderCallback
val Toolbar.e get() = mMenuView
