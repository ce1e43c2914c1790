/*
 * Fills an information screen from an Info object passed in the INFOR_CONTENT extra. The screen's
 * colour and title come from that object, and its content is split into one or two styled text
 * blocks. When the extra is missing, only the back button is wired, with ClickDispatcher flag 1.
 */
package com.welvavik.pressure.tracker.bp.ui.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.ContextCompat
import base.BaseActivity
import binding.InfoActivityBinding as ActivityBinding
import com.welvavik.pressure.tracker.bp.model.Info
import com.google.android.material.card.MaterialCardView
import app.ui.listeners.ClickDispatcher
import misc.ContentPart
import misc.ContentStyle
import textutil.HtmlText

class InfoActivity : BaseActivity() {
    private lateinit var binding: ActivityBinding

    companion object {
        const val initialFlag = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.binding = ActivityBinding.inflate(this.layoutInflater)
        this.setContentView(binding.root as ScrollView)
        // A null result leaves the title, colours and text as the layout defines them.
        val inforContent = intent.getSerializableExtra("INFOR_CONTENT") as Info?
        if (inforContent != null) {
            this.window.statusBarColor =
                ContextCompat.getColor(this, inforContent.colorBackground)
            (this.binding.titleView as TextView).text = inforContent.tittle
            (this.binding.headerView as MaterialCardView).setCardBackgroundColor(
                ContextCompat.getColor(
                    this,
                    inforContent.colorBackground,
                ),
            )

            lateinit var contentData: String
            contentData = inforContent.content
            // Splits on the literal marker text. For "A KEY_SPLIT_STRING B" this gives "A " and "
            // B". The split always returns at least one element, so data[0] exists even for empty
            // content.
            val data = contentData.split("KEY_SPLIT_STRING")

            // Without the marker, only bodyView is filled and contentView keeps its layout text.
            if (data.size < 2) {
                val firstPart = ContentPart()
                firstPart.text = data[0]
                firstPart.style = ContentStyle((this.binding.bodyView as TextView).context)
                (this.binding.bodyView as TextView).text = HtmlText.render(firstPart)
            } else {
                // With the marker, the first piece goes to bodyView and the second to contentView.
                // Any third or later piece is not shown.
                val firstPart = ContentPart()
                firstPart.text = data[0]
                firstPart.style = ContentStyle((this.binding.bodyView as TextView).context)
                (this.binding.bodyView as TextView).text = HtmlText.render(firstPart)
                val secondPart = ContentPart()
                secondPart.text = data[1]
                secondPart.style = ContentStyle((this.binding.contentView as TextView).context)
                (this.binding.contentView as TextView).text = HtmlText.render(secondPart)
            }
        }
        (binding.btnBack as ImageView).setOnClickListener(ClickDispatcher(this, 1))
    }
}
