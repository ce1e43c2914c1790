/*
 * Activity base that reads or switches the UI language.
 */
package base

import android.content.res.Configuration
import androidx.appcompat.app.AppCompatActivity
import java.util.Locale

open class BaseActivity : AppCompatActivity() {
    fun getCurrentLanguage(): String = resources.configuration.locales[0].language

    fun setLanguage(language: String) {
        val locale = Locale(language)
        Locale.setDefault(locale)
        for (res in listOf(applicationContext.resources, resources)) {
            // Each configuration is copied before setLocale, then applied to both the
            // application's and this activity's resources.
            val config = Configuration(res.configuration)
            config.setLocale(locale)
            res.updateConfiguration(config, res.displayMetrics)
        }
    }
}
