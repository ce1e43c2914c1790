/*
 * Lists the app's selectable languages and marks the one stored under LANGUAGE_SELECTED. That
 * stored value comes from AppPrefs and defaults to "en". The activity passes itself to
 * LanguageAdapter as the LanguageCallback. The back button and header image get
 * LanguageClickListener with flags 0 and 1.
 */
package com.welvavik.pressure.tracker.bp.ui.activity

import app.adapter.LanguageAdapter
import app.adapter.LanguageCallback
import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseActivity
import binding.ActivityBinding
import com.welvavik.pressure.tracker.bp.R
import com.welvavik.pressure.tracker.bp.model.LanguageApp
import app.ui.listeners.LanguageClickListener
import prefs.AppPrefs

class LanguageActivity : BaseActivity(), LanguageCallback {
    private lateinit var binding: ActivityBinding
    /**
     * Resolves to "1LanguageActivity".
     */
    val logTag = "1" + LanguageActivity::class.java.simpleName
    lateinit var selectedLanguage: String
    lateinit var adapter: LanguageAdapter



    companion object {
        const val defaultFlag = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBinding.inflate(layoutInflater)
        setContentView(binding.root as RelativeLayout)
        window.statusBarColor = ContextCompat.getColor(this, R.color.colorStatusBar)

        // The non-null assertion holds only if the stored value is not null, because the "en"
        // default applies only when the key is missing.
        selectedLanguage = AppPrefs.getInstance("").preferences.getString("LANGUAGE_SELECTED", "en")!!

        // Each entry pairs a display name with a locale code and a flag drawable. The true given
        // to English is overwritten by the loop below.
        val languages = arrayListOf<LanguageApp>(
            LanguageApp("English", "en", R.drawable.flag_en, true),
            LanguageApp("Vietnam", "vi", R.drawable.flag_vi),
            LanguageApp("South Korea", "ko", R.drawable.flag_ko),
            LanguageApp("Indonesia", "in", R.drawable.flag_in),
            LanguageApp("Hindi", "hi", R.drawable.flag_hi),
            LanguageApp("Spanish", "es", R.drawable.flag_es),
            LanguageApp("French", "fr", R.drawable.flag_fr),
            LanguageApp("Germany", "de", R.drawable.flag_de),
            LanguageApp("Japan", "ja", R.drawable.flag_ja)
        )

        // Cập nhật trạng thái selected dựa trên giá trị từ AppPrefs
        for (language in languages) {
            // Each pass reads the preference again rather than using selectedLanguage. If the
            // stored code matches no entry, every item ends up unselected.
            language.isSelected =
                (language.locale == AppPrefs.getInstance("").preferences.getString("LANGUAGE_SELECTED", "en"))
        }

        // The list is handed over after selection flags are set, so the first bind shows the
        // stored choice.
        adapter = LanguageAdapter(this, languages, this)
        (binding.contentView as RecyclerView).layoutManager = LinearLayoutManager(this)
        (binding.contentView as RecyclerView).adapter = adapter

        // Logs under logTag after the list is attached.
        Log.d(logTag, "onCreate: ${getCurrentLanguage()}")

        (binding.btnBack as ImageView).setOnClickListener(LanguageClickListener(this, 0))
        (binding.headerView as ImageView).setOnClickListener(LanguageClickListener(this, 1))
    }
}
