/*
 * The list view is the popup's content view, so dismissing the popup hides the list with it.
 */
package app.listener

import android.content.Context
import android.widget.ListView
import android.widget.PopupWindow

// A popup window showing a list, as a dropdown text field opens it.
class ListPopup(context: Context) {
    @JvmField
    val dropDownList = ListView(context)
    @JvmField
    val popupWindow = PopupWindow(dropDownList)

    fun dismiss() = popupWindow.dismiss()
}
