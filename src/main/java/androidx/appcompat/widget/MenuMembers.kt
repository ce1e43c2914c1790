/*
 * Extension getters declared inside AppCompat's widget package, so code elsewhere can read these
 * package-visible menu fields; each returns the field's current value at the moment of the call.
 */
package androidx.appcompat.widget

// The package-level menu members of Toolbar and ActionMenuView that the app's callbacks read.
val ActionMenuView.menuItemClickListener: ActionMenuView.OnMenuItemClickListener? get() = mOnMenuItemClickListener
val ActionMenuView.menuBuilderCallback get() = mMenuBuilderCallback
val Toolbar.menuHostHelper get() = mMenuHostHelper
val Toolbar.menuItemClickListener: Toolbar.OnMenuItemClickListener? get() = mOnMenuItemClickListener
val Toolbar.menuBuilderCallback get() = mMenuBuilderCallback
val Toolbar.menuView get() = mMenuView
