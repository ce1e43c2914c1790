/*
 * Shows a list of languages, each with a name, an icon and a selected or unselected mark. Rows
 * come from item_language_layout and are wrapped in LanguageViewHolder. Taps on a row's card go to
 * an ActionClickListener given the adapter, the language, the holder and the code 0.
 * selectedLanguage rewrites the isSelected flags on the shared items and then redraws every row.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.welvavik.pressure.tracker.bp.R
import com.welvavik.pressure.tracker.bp.model.LanguageApp
import java.util.ArrayList

class LanguageAdapter(context: Context, mList: ArrayList<LanguageApp>,val languageCallback: LanguageCallback) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * This is the same list object the caller passed in, not a copy, so flag changes made here are
     * seen by the caller and its changes are seen here.
     */
    private val languages: List<LanguageApp> = mList 

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return LayoutInflater.from(parent.context).inflate(R.layout.item_language_layout, parent, false).run {
            LanguageViewHolder(
                this@LanguageAdapter,
                ItemLanguageLayoutBinding.bind(this)
            )
        }
    }

    override fun getItemCount(): Int {
        return languages.size
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val currentLanguage = languages[position]
        val viewHolder = holder as LanguageViewHolder
        viewHolder.binding.run {
            tvLanguageName.text = currentLanguage.nameCountry
            imgLanguage.setImageResource(currentLanguage.icon)
            // The check mark reflects only the isSelected flag, so it stays stale until the
            // adapter is told to rebind.
            if (currentLanguage.isSelected) {
                ivSelected.setImageResource(R.drawable.ic_selected)
            } else {
                ivSelected.setImageResource(R.drawable.ic_unselected)
            }
            card.setOnClickListener(ActionClickListener(viewHolder.adapter, currentLanguage, viewHolder, 0))
        }
    }

    // Marks only the given language as selected and redraws the whole list
    fun selectedLanguage(languageApp: LanguageApp) {
        for (language in languages) {
            // Each flag becomes the result of the equality test, so with [en, fr] and fr given, en
            // turns false and fr true; if no item equals the argument, every flag becomes false.
            language.isSelected = language == languageApp
        }
        // Only the flags changed, not the list size, but every row is rebound so every mark is
        // redrawn.
        notifyDataSetChanged()
    }

}
