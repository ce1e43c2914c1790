/*
 * Shows a horizontal pager of three guide images with a dots indicator. Page changes and the Skip
 * and Continue taps go to listener objects that take this activity and an integer code. All wiring
 * happens once in onCreate.
 */
package com.welvavik.pressure.tracker.bp.ui.activity

import databinding.OnBoardBinding
import app.ui.listeners.OnBoardClickListener
import base.BaseActivity
import app.ui.listeners.PageChangeCallback
import android.os.Bundle
import androidx.viewpager2.widget.ViewPager2
import com.welvavik.pressure.tracker.bp.R
import app.adapter.ImageAdapter

class OnBoardActivity : BaseActivity() {

    lateinit var binding: OnBoardBinding

    companion object {
        const val DEFAULT_INDEX = 0
    }

    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding = OnBoardBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)

        val images = listOf(R.drawable.img_guide_1, R.drawable.img_guide_2, R.drawable.img_guide_3)
        val imageAdapter = ImageAdapter(this, images)
        binding.viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        binding.viewPager.adapter = imageAdapter

        // The indicator is attached after the adapter is set, so it can read the page count.
        binding.dotsIndicator.attachTo(binding.viewPager)

        binding.viewPager.registerOnPageChangeCallback(PageChangeCallback(this, 1))

        binding.cardSkip.setOnClickListener(OnBoardClickListener(this, 0))
        binding.cardContinue.setOnClickListener(OnBoardClickListener(this, 1))
    }
}
