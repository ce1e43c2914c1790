package app.ui.listeners

import G2.d_2
import G2.l_2
import G2.w_2

import android.text.method.PasswordTransformationMethod
import android.view.View

import com.welvavik.pressure.tracker.bp.ui.activity.InfoActivity
import com.welvavik.pressure.tracker.bp.ui.fragment.home.HistoriesFragment
import com.welvavik.pressure.tracker.bp.ui.fragment.remind.RemindFragment
import com.google.android.material.datepicker.MaterialDatePicker

/**
 * owner is cast to a different type for each type value. A mismatched pair throws
 * ClassCastException on click, not at construction.
 */
class ClickDispatcher(
    val owner: Any,
    val type: Int
) : View.OnClickListener {

    companion object {
        const val TYPE_DIALOG_CLOSE = 0
        const val TYPE_ACTIVITY_DIALOG_CLOSE = 1
        const val TYPE_FRAGMENT_ADD_RECORD = 2
        const val TYPE_FRAGMENT_ADD_REMINDER = 3

        const val TYPE_DATE_PICKER_HEADER_TOGGLE = 4

        const val TYPE_CLEAR_EDIT_TEXT = 5
        const val TYPE_END_ICON_CLICK = 6
        const val TYPE_SHOW_HIDE_PASSWORD = 7
    }

    override fun onClick(view: View?) {
        when (type) {
            TYPE_DIALOG_CLOSE -> {
                val bottomSheetDialog = owner as m2.g_2
                // Guard so a tap on an already dismissed sheet does nothing.
                if (bottomSheetDialog.isShowing) {
                    bottomSheetDialog.dismiss()
                }
            }

            TYPE_ACTIVITY_DIALOG_CLOSE -> {
                val activity = owner as InfoActivity
                activity.onBackPressedDispatcher.onBackPressed()
            }

            TYPE_FRAGMENT_ADD_RECORD -> {
                HistoriesFragment.onAddRecordClicked(owner as HistoriesFragment, view)
            }

            TYPE_FRAGMENT_ADD_REMINDER -> {
                RemindFragment.onAddReminderClick(owner as RemindFragment, view)
            }

            TYPE_DATE_PICKER_HEADER_TOGGLE -> {
                MaterialDatePicker.g(owner as MaterialDatePicker, view)
            }

            TYPE_CLEAR_EDIT_TEXT -> {
                val fragment = owner as d_2
                val editText = fragment.i
                // A null edit text means nothing to clear, and the follow-up call is skipped too.
                if (editText != null) {
                    editText.text?.clear()
                    fragment.q()
                }
            }

            TYPE_END_ICON_CLICK -> {
                val fragment = owner as l_2
                fragment.u()
            }

            else -> {
                val passwordToggle = owner as w_2
                val editText = passwordToggle.f
                if (editText != null) {
                    // Changing the transformation method resets the cursor, so its end position is
                    // saved here and restored below.
                    val cursorPosition = editText.selectionEnd

                    editText.transformationMethod =
                        if (passwordToggle.f.transformationMethod is PasswordTransformationMethod) {
                            null
                        } else {
                            PasswordTransformationMethod.getInstance()
                        }

                    // selectionEnd is -1 when there is no selection, and setSelection would throw
                    // on it.
                    if (cursorPosition >= 0) {
                        passwordToggle.f.setSelection(cursorPosition)
                    }
                    passwordToggle.q()
                }
            }
        }
    }


}
