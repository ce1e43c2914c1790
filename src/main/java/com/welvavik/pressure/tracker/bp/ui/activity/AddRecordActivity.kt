/*
 * Screen for entering a new blood-pressure reading or editing a saved one, using three number
 * pickers. onCreate reads a RECORD_ID extra and hands it to initRecord. initRecord either loads
 * that record from the view model and copies its values into the pickers, or builds a new MyRecord
 * from the pickers' starting values and the current time. Back, info, date, note, save and delete
 * clicks go to AddRecordClickListener, each with its own index. Moving the systolic or diastolic
 * picker reruns updateBloodPressureStatus, which sets a description and shows one of six level
 * indicators.
 */
package com.welvavik.pressure.tracker.bp.ui.activity

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import app.databinding.AddRecordBinding
import app.misc.DisplayUtils
import app.ui.listeners.AddRecordClickListener
import app.viewmodel.RecordViewModel
import app.viewmodel.ViewModelFactory
import base.BaseActivity
import com.welvavik.pressure.tracker.bp.MyApplication
import com.welvavik.pressure.tracker.bp.R
import com.welvavik.pressure.tracker.bp.model.MyRecord
import com.shawnlin.numberpicker.NumberPicker
import java.text.SimpleDateFormat

class AddRecordActivity : BaseActivity(), NumberPicker.OnValueChangeListener {

    lateinit var binding: AddRecordBinding
    /**
     * Reading time in epoch milliseconds, taken from the loaded record or from the clock in
     * initRecord; it stays 0 until then.
     */
    var recordDateTime: Long = 0
    /**
     * Built lazily on first access through ViewModelFactory, using the application's repository
     * and 0.
     */
    val recordViewmodel: RecordViewModel by viewModels { ViewModelFactory((application as MyApplication).repository, 0) }
    private val dateFormat = SimpleDateFormat("yyyy/MM/dd    HH:mm")
    /**
     * Assigned in both branches of initRecord, so reading it before initRecord runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mMyRecord: MyRecord

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AddRecordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window.statusBarColor = ContextCompat.getColor(this, R.color.status_bar)
        // -1 means no record was passed and selects the add branch in initRecord.
        val id = intent.getLongExtra("RECORD_ID", -1L)
        initRecord(id)
    }

    /**
     * Copies the record's time into recordDateTime and shows it formatted. It also shows the note
     * prefixed with "|  "; any exception from displayListNote leaves the notes text unchanged.
     */
    fun updateView() {
        recordDateTime = mMyRecord.dateTime
        binding.tvRecordDate.text = dateFormat.format(mMyRecord.dateTime)
        try {
            binding.tvRecordNotes.text = "|  " + mMyRecord.displayListNote()
        } catch (e: Exception) {
        }
    }

    private fun initRecord(id: Long) {
        if (id != -1L) {
            // getRecord returns the record directly, so its fields can be read on the following
            // lines.
            mMyRecord = recordViewmodel.getRecord(id= id)
            binding.tvRecordTitle.text = getString(R.string.edit_status_bar_tt)
            binding.btnRecordDelete.visibility = View.VISIBLE
            // The pickers are filled before their listeners are registered below, so the status is
            // refreshed by the explicit call after updateView instead.
            binding.systolicPicker.value = mMyRecord.systolic
            binding.diastolicPicker.value = mMyRecord.diastolic
            binding.pulsePicker.value = mMyRecord.pulse
            updateView()
            updateBloodPressureStatus()
        } else {
            // The status is not computed on this path, so the level text and indicators keep their
            // layout state until a picker moves.
            binding.tvRecordTitle.text = getString(R.string.add_record_status_bar_tt)
            binding.btnRecordDelete.visibility = View.GONE
            recordDateTime = System.currentTimeMillis()
            binding.tvRecordDate.text = dateFormat.format(recordDateTime)
            // A new record starts with whatever values the pickers hold from the layout.
            mMyRecord = MyRecord(
                binding.systolicPicker.value,
                binding.diastolicPicker.value,
                binding.pulsePicker.value,
                recordDateTime
            )
        }
        Log.d("1AddRecordActivity", "initRecord: ${mMyRecord.id}")

        // The index tells the listener which control was clicked: 0 back, 1 info, 2 date row, 3
        // note, 4 save, 5 delete.
        binding.ivRecordBack.setOnClickListener(AddRecordClickListener(this, 0))
        binding.ivRecordInfo.setOnClickListener(AddRecordClickListener(this, 1))

        binding.layoutRecordDate.setOnClickListener(AddRecordClickListener(this, 2))
        binding.btnRecordNote.setOnClickListener(AddRecordClickListener(this, 3))
        binding.btnRecordSave.setOnClickListener(AddRecordClickListener(this, 4))
        binding.btnRecordDelete.setOnClickListener(AddRecordClickListener(this, 5))
        // The pulse picker gets no listener because the status depends only on systolic and
        // diastolic.
        binding.systolicPicker.setOnValueChangedListener(this)
        binding.diastolicPicker.setOnValueChangedListener(this)
    }

    /**
     * The description and the indicator are chosen separately: the description from the thresholds
     * below, and the indicator from the label returned by DisplayUtils.getScoreLabel.
     */
    fun updateBloodPressureStatus() {
        val systolic = binding.systolicPicker.value
        val diastolic = binding.diastolicPicker.value
        val internationalScoreStr = DisplayUtils.getScoreLabel(this, systolic, diastolic)
        // A systolic value below 90 or a diastolic value below 60 always counts as too low
        val pressureStatus: String =
            if (systolic < 90 || diastolic < 60) {
                getString(R.string.too_low_des)
            } else if (systolic in 90..119 && diastolic in 60..79) {
                getString(R.string.ideal_des)
            } else if (systolic in 120..129 && diastolic < 80) {
                getString(R.string.pre_hight_des)
            } else if (systolic < 140 && diastolic < 90) {
                getString(R.string.low_hight_des)
            } else if (systolic <= 180 && diastolic <= 120) {
                getString(R.string.mid_hight_des)
            } else {
                getString(R.string.hight_des)
            }
        binding.tvRecordLevel.text = pressureStatus
        // Show only the indicator that belongs to the category label
        when (internationalScoreStr) {
            getString(R.string.too_low) -> {
                binding.levelTooLow.visibility = View.VISIBLE
                binding.levelIdeal.visibility = View.INVISIBLE
                binding.levelPreHigh.visibility = View.INVISIBLE
                binding.levelStage1.visibility = View.INVISIBLE
                binding.levelStage2.visibility = View.INVISIBLE
                binding.levelSevere.visibility = View.INVISIBLE
            }
            getString(R.string.ideal) -> {
                binding.levelTooLow.visibility = View.INVISIBLE
                binding.levelIdeal.visibility = View.VISIBLE
                binding.levelPreHigh.visibility = View.INVISIBLE
                binding.levelStage1.visibility = View.INVISIBLE
                binding.levelStage2.visibility = View.INVISIBLE
                binding.levelSevere.visibility = View.INVISIBLE
            }
            getString(R.string.pre_hight) -> {
                binding.levelTooLow.visibility = View.INVISIBLE
                binding.levelIdeal.visibility = View.INVISIBLE
                binding.levelPreHigh.visibility = View.VISIBLE
                binding.levelStage1.visibility = View.INVISIBLE
                binding.levelStage2.visibility = View.INVISIBLE
                binding.levelSevere.visibility = View.INVISIBLE
            }
            getString(R.string.low_hight) -> {
                binding.levelTooLow.visibility = View.INVISIBLE
                binding.levelIdeal.visibility = View.INVISIBLE
                binding.levelPreHigh.visibility = View.INVISIBLE
                binding.levelStage1.visibility = View.VISIBLE
                binding.levelStage2.visibility = View.INVISIBLE
                binding.levelSevere.visibility = View.INVISIBLE
            }
            getString(R.string.mid_hight) -> {
                binding.levelTooLow.visibility = View.INVISIBLE
                binding.levelIdeal.visibility = View.INVISIBLE
                binding.levelPreHigh.visibility = View.INVISIBLE
                binding.levelStage1.visibility = View.INVISIBLE
                binding.levelStage2.visibility = View.VISIBLE
                binding.levelSevere.visibility = View.INVISIBLE
            }
            getString(R.string.hight) -> {
                binding.levelTooLow.visibility = View.INVISIBLE
                binding.levelIdeal.visibility = View.INVISIBLE
                binding.levelPreHigh.visibility = View.INVISIBLE
                binding.levelStage1.visibility = View.INVISIBLE
                binding.levelStage2.visibility = View.INVISIBLE
                binding.levelSevere.visibility = View.VISIBLE
            }
        }
    }



    /**
     * oldVal and newVal are not used, because the status reads both pickers' current values
     * directly.
     */
    override fun onValueChange(picker: NumberPicker?, oldVal: Int, newVal: Int) {
        updateBloodPressureStatus()
    }
}
