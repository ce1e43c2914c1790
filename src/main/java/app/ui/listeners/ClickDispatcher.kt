/*
 * Routes clicks for several unrelated screens through one listener class. The integer type picks a
 * branch, and each branch casts the untyped owner to the class that branch expects, such as a
 * dialog, an activity, a fragment, a date picker or a text input layout. The pairing of owner and
 * type is therefore a precondition set by whoever builds the listener.
 */
package app.ui.listeners

import android.text.method.PasswordTransformationMethod
import android.view.View

import com.welvavik.pressure.tracker.bp.ui.activity.InfoActivity
import com.welvavik.pressure.tracker.bp.ui.fragment.home.HistoriesFragment
import com.welvavik.pressure.tracker.bp.ui.fragment.remind.RemindFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.textfield.TextInputLayout

/**
 * Owner is stored as Any; a wrong owner for the given type fails with a ClassCastException only
 * when the view is clicked.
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
                val bottomSheetDialog = owner as BottomSheetDialog
                // The isShowing check makes repeated taps harmless once the sheet is gone.
                if (bottomSheetDialog.isShowing) {
                    bottomSheetDialog.dismiss()
                }
            }

            TYPE_ACTIVITY_DIALOG_CLOSE -> {
                val activity = owner as InfoActivity
                activity.onBackPressedDispatcher.onBackPressed()
            }

            TYPE_FRAGMENT_ADD_RECORD -> {
                // Fragment actions go to static helpers on the fragment class, with the clicked
                // view passed along.
                HistoriesFragment.onAddRecordClicked(owner as HistoriesFragment, view)
            }

            TYPE_FRAGMENT_ADD_REMINDER -> {
                RemindFragment.onAddReminderClick(owner as RemindFragment, view)
            }

            // Clicks the picker's own header toggle so an outside control can switch the picker's
            // input mode; requireDialog throws if the picker has no dialog.
            TYPE_DATE_PICKER_HEADER_TOGGLE -> {
                (owner as MaterialDatePicker<*>).requireDialog()
                    .findViewById<View>(com.google.android.material.R.id.mtrl_picker_header_toggle).performClick()
            }

            TYPE_CLEAR_EDIT_TEXT -> {
                val textInputLayout = owner as TextInputLayout
                val editText = textInputLayout.editText
                if (editText != null) {
                    editText.text?.clear()
                    // Refreshes the end icon so its drawable state matches the now-empty field.
                    textInputLayout.refreshEndIconDrawableState()
                }
            }

            TYPE_END_ICON_CLICK -> {
                val textInputLayout = owner as TextInputLayout
                textInputLayout.refreshEndIconDrawableState()
            }

            else -> {
                val passwordToggle = owner as TextInputLayout
                val editText = passwordToggle.editText
                if (editText != null) {
                    // The caret position is saved before swapping the transformation method so it
                    // can be put back afterwards; a negative value means there is no selection,
                    // and then nothing is restored.
                    val cursorPosition = editText.selectionEnd

                    // Toggles between masked and plain text: a field showing dots becomes visible,
                    // and any other field becomes masked.
                    editText.transformationMethod =
                        if (editText.transformationMethod is PasswordTransformationMethod) {
                            null
                        } else {
                            PasswordTransformationMethod.getInstance()
                        }

                    if (cursorPosition >= 0) {
                        editText.setSelection(cursorPosition)
                    }
                    passwordToggle.refreshEndIconDrawableState()
                }
            }
        }
    }


}
