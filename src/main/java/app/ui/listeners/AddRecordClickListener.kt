/*
 * Handles every tappable control on the add-record screen, with one listener instance per control
 * chosen by the type code. Each branch reads or mutates state held on AddRecordActivity, such as
 * its bindings, view model, current record and chosen date-time, and opens the matching bottom
 * sheet, dialog or confirmation. The date and note dialogs get an AddRecordActivityCallback so
 * their results flow back into the same activity.
 */
package app.ui.listeners

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast

import com.welvavik.pressure.tracker.bp.R
import com.welvavik.pressure.tracker.bp.ui.activity.AddRecordActivity
import com.welvavik.pressure.tracker.bp.ui.dialog.BottomDateAndTimeDialog
import com.welvavik.pressure.tracker.bp.ui.dialog.BottomNoteDialog
import com.google.android.material.bottomsheet.BottomSheetDialog

import app.listener.ImageItemBinding

import dialog.ConfirmDialog

/**
 * The type must be one of the companion constants; it is fixed at construction, so each view needs
 * its own instance.
 */
class AddRecordClickListener(
    val activity: AddRecordActivity,
    val type: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            TYPE_BACK -> {
                activity.onBackPressedDispatcher.onBackPressed()
            }

            TYPE_INFO -> {
                // The sheet is built fresh on each tap, so nothing from an earlier info sheet is
                // reused.
                val bottomSheetDialog = BottomSheetDialog(activity, R.style.BottomSheetDialogTheme)

                val view = activity.layoutInflater.inflate(R.layout.layout_bottom_sheet, null, false)
                val binding = ImageItemBinding.bind(view)
                bottomSheetDialog.setContentView(binding.root)

                // The sheet's image acts as its close button through ClickDispatcher's
                // dialog-close case.
                binding.image.setOnClickListener(
                    ClickDispatcher(
                        bottomSheetDialog,
                        ClickDispatcher.TYPE_DIALOG_CLOSE
                    )
                )

                bottomSheetDialog.show()
            }

            TYPE_DATE -> {
                BottomDateAndTimeDialog().apply {
                    // An empty Bundle is attached so the fragment has non-null arguments.
                    arguments = Bundle()
                    setCallback(AddRecordActivityCallback(this@AddRecordClickListener.activity))
                }.show(activity.supportFragmentManager, "dateDialog")
            }

            TYPE_NOTE -> {
                // The note dialog is seeded with the record's current notes, so edits start from
                // what is already attached.
                BottomNoteDialog.newInstance(activity.mMyRecord.listNotes).apply {
                    setCallback(AddRecordActivityCallback(this@AddRecordClickListener.activity))
                }.show(activity.supportFragmentManager, "noteDialog")
            }

            TYPE_SAVE -> {
                val sysVal = activity.binding.systolicPicker.value
                val dianVal = activity.binding.diastolicPicker.value
                val pulseVal = activity.binding.pulsePicker.value

                // Rejects readings where diastolic exceeds systolic; for example 120 over 130
                // shows the error toast and keeps the screen open, while 120 over 120 passes.
                if (dianVal > sysVal) {
                    Toast.makeText(
                        activity,
                        activity.getString(R.string.error_nhap_bp),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                } else {
                    // Writes the picker values and chosen time into the activity's record object
                    // in place, so the same object is what gets inserted.
                    activity.mMyRecord.apply {
                        systolic = sysVal
                        diastolic = dianVal
                        pulse = pulseVal
                        dateTime = activity.recordDateTime
                    }

                    activity.recordViewmodel.insertRecord(activity.mMyRecord)
                    android.util.Log.d(
                        "1AddRecordActivity",
                        "onCreate: ${activity.mMyRecord.id}"
                    )
                    // RESULT_OK is set before finish so the launching screen sees a successful
                    // save.
                    activity.setResult(Activity.RESULT_OK)
                    activity.finish()
                }
            }

            else -> {
                // Reached for TYPE_DELETE and for any unknown type code; deletion happens only
                // after the user confirms, in ConfirmCallback.
                ConfirmDialog(
                    activity,
                    ConfirmCallback(activity, ConfirmCallback.TYPE_DELETE_RECORD),
                    activity.getString(R.string.lbl_xoa_ban_ghi),
                    activity.getString(R.string.lbl_mess_xoa_ban_ghi)
                ).show()
            }
        }
    }

    companion object {
        const val TYPE_BACK = 0
        const val TYPE_INFO = 1
        const val TYPE_DATE = 2
        const val TYPE_NOTE = 3
        const val TYPE_SAVE = 4
        const val TYPE_DELETE = 5
    }
}
