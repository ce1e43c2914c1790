/*
 * Walks the app's real start screens under Robolectric with the app's own application class. It
 * covers the splash, the language choice, the onboarding, the main screen with its drawer and
 * article cards, and the article screen. Each test clears the app's preferences first and opens an
 * activity with open(). It follows navigation by taking the next started intent with next() and
 * passing it to open() for the following screen, so extras reach that screen. The main looper is
 * advanced one simulated second after each launch, so posted work has run before anything is
 * asserted.
 */
package com.welvavik.pressure.tracker.bp

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import java.time.Duration
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.adapter.LanguageViewHolder
import com.welvavik.pressure.tracker.bp.model.Info
import com.welvavik.pressure.tracker.bp.ui.activity.*
import com.welvavik.pressure.tracker.bp.ui.fragment.home.HomeFragment
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import prefs.AppPrefs

@RunWith(RobolectricTestRunner::class)
class StartScreensTest {
    private val app get() = RuntimeEnvironment.getApplication() as MyApplication
    /**
     * Holds the preferences where the app keeps its first-install flag and its chosen language;
     * the tests read and write them by key.
     */
    private val prefs get() = AppPrefs.getInstance("").preferences

    @Before
    fun init() {
        // Cleared before each test, so no flag or language from an earlier test carries over.
        prefs.edit().clear().commit()
    }

    private fun <T : Activity> open(c: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(c, intent).setup().get().also { idle() }

    /**
     * Advances one simulated second of main-looper time; work posted with a longer delay has not
     * run yet when this returns.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /**
     * Robolectric removes the intent it returns from its queue, so each call sees the following
     * launch. The class check fails at once if navigation went elsewhere.
     */
    private fun next(from: Activity, to: Class<*>): Intent {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(to.name, intent.component?.className)
        return intent
    }

    /**
     * The drawer slides through ViewDragHelper, which only moves when computeScroll() is called,
     * so idling alone would not finish opening or closing it.
     */
    private fun settle(drawer: DrawerLayout) = repeat(2) { idle(); drawer.computeScroll() }

    private fun rows(a: Activity): RecyclerView = a.findViewById(R.id.content_view)

    @Test
    fun firstStartGoesSplashLanguageOnboardingMain() {
        // Re-runs the application's start-up after the preferences were cleared, so it starts from
        // this test's state.
        app.onCreate()
        val splash = open(SplashActivity::class.java)
        assertEquals(View.VISIBLE, splash.findViewById<View>(R.id.progress_bar).visibility)
        val language = open(LanguageActivity::class.java, next(splash, LanguageActivity::class.java))
        language.findViewById<View>(R.id.header_view).performClick()
        val onBoard = open(OnBoardActivity::class.java, next(language, OnBoardActivity::class.java))
        val pager = onBoard.findViewById<ViewPager2>(R.id.view_pager)
        // There are three pages. The first two clicks of continue move to pages 1 and 2, and skip
        // is hidden on page 2. The third click leaves for the main screen.
        assertEquals(3, pager.adapter!!.itemCount)
        onBoard.findViewById<View>(R.id.card_continue).performClick()
        assertEquals(1, pager.currentItem)
        onBoard.findViewById<View>(R.id.card_continue).performClick()
        idle()
        assertEquals(View.INVISIBLE, onBoard.findViewById<View>(R.id.card_skip).visibility)
        onBoard.findViewById<View>(R.id.card_continue).performClick()
        val main = open(MainActivity::class.java, next(onBoard, MainActivity::class.java))
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.main_container) is HomeFragment)
        // By the time the main screen opens, the first-install flag has been stored as false.
        assertFalse(prefs.getBoolean("IS_FIRST_INSTALL_APP", true))
    }

    @Test
    fun laterStartGoesSplashToMainAndSkipLeavesOnboarding() {
        prefs.edit().putBoolean("IS_FIRST_INSTALL_APP", false).commit()
        app.onCreate()
        // With the flag already false, the splash goes straight to the main screen.
        next(open(SplashActivity::class.java), MainActivity::class.java)
        val onBoard = open(OnBoardActivity::class.java)
        onBoard.findViewById<View>(R.id.card_skip).performClick()
        next(onBoard, MainActivity::class.java)
        // Skip starts the main screen and also finishes onboarding.
        assertTrue(onBoard.isFinishing)
    }

    @Test
    fun pickingVietnameseStoresItAndAppliesTheLocale() {
        val language = open(LanguageActivity::class.java)
        val list = rows(language)
        // Nine languages are listed with English preselected, and row 1 is Vietnamese.
        assertEquals(9, list.adapter!!.itemCount)
        assertEquals("en", language.selectedLanguage)
        (list.findViewHolderForAdapterPosition(1) as LanguageViewHolder).binding.card.performClick()
        assertEquals("vi", language.selectedLanguage)
        language.findViewById<View>(R.id.header_view).performClick()
        // Confirming through the header stores the language code and switches the application's
        // locale at once.
        assertEquals("vi", prefs.getString("LANGUAGE_SELECTED", null))
        assertEquals("vi", app.resources.configuration.locales[0].language)
    }

    @Test
    fun savedLanguageIsMarkedAndSavingLaterGoesBack() {
        prefs.edit().putString("LANGUAGE_SELECTED", "ko").putBoolean("IS_FIRST_INSTALL_APP", false).commit()
        val language = open(LanguageActivity::class.java)
        // Among the first four rows, only row 2, the saved Korean, shows the ic_selected drawable.
        val marks = (0 until 4).map {
            val h = rows(language).findViewHolderForAdapterPosition(it) as LanguageViewHolder
            shadowOf(h.binding.ivSelected.drawable).createdFromResId == R.drawable.ic_selected
        }
        assertEquals(listOf(false, false, true, false), marks)
        language.findViewById<View>(R.id.header_view).performClick()
        // When this is not the first install, confirming closes the language screen without
        // starting another.
        assertNull(shadowOf(language).nextStartedActivity)
        assertTrue(language.isFinishing)
    }

    @Test
    fun menuButtonOpensFullScreenDrawerWithItsEntries() {
        val main = open(MainActivity::class.java)
        val drawer = main.findViewById<DrawerLayout>(R.id.drawer_layout)
        main.findViewById<View>(R.id.image_menu).performClick()
        settle(drawer)
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
        main.findViewById<View>(R.id.menu_policy).performClick()
        // Policy opens the URL from the string resource, and rate opens a link ending in
        // id=<package name>.
        assertEquals(main.getString(R.string.privacy_policy_url), shadowOf(main).nextStartedActivity.dataString)
        main.findViewById<View>(R.id.menu_rate).performClick()
        assertTrue(shadowOf(main).nextStartedActivity.dataString!!.endsWith("id=" + main.packageName))
        main.findViewById<View>(R.id.close_menu).performClick()
        settle(drawer)
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
    }

    @Test
    fun eachForYouCardOpensItsArticle() {
        val main = open(MainActivity::class.java)
        // The tab fragment is swapped in by hand, and the looper is then idled so its list gets
        // laid out.
        main.replaceFragment(main.tabFragmentLazy.value)
        idle()
        val cards = main.findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals(4, cards.adapter!!.itemCount)
        for (i in 0 until 4) {
            // Scrolling first makes sure the row is bound, since findViewHolderForAdapterPosition
            // gives null for rows that are not.
            cards.scrollToPosition(i)
            idle()
            cards.findViewHolderForAdapterPosition(i)!!.itemView.performClick()
            val intent = next(main, InfoActivity::class.java)
            val info = intent.getSerializableExtra("INFOR_CONTENT") as Info
            // The article text is split at the marker: part 0 fills body_view and part 1 fills
            // content_view, both trimmed. For example, "a KEY_SPLIT_STRING b" shows "a" and "b".
            val parts = info.content.split("KEY_SPLIT_STRING")
            val article = open(InfoActivity::class.java, intent)
            assertEquals(info.tittle, article.findViewById<TextView>(R.id.title_view).text.toString())
            assertEquals(parts[0].trim(), article.findViewById<TextView>(R.id.body_view).text.toString())
            assertEquals(parts[1].trim(), article.findViewById<TextView>(R.id.content_view).text.toString())
            // The article tints the status bar with the card's background colour.
            assertEquals(main.getColor(info.colorBackground), article.window.statusBarColor)
            article.findViewById<View>(R.id.btn_back).performClick()
            assertTrue(article.isFinishing)
        }
    }

    @Test
    fun articleWithoutMarkerFillsOnlyTheBody() {
        // Without the marker, all the text lands in body_view with its HTML tags stripped, so
        // "only <b>one</b> part" reads "only one part" and content_view stays empty.
        val info = Info("T", "only <b>one</b> part", R.color.bg_info_1, R.drawable.ic_info_1)
        val article = open(InfoActivity::class.java, Intent(app, InfoActivity::class.java).putExtra("INFOR_CONTENT", info))
        assertEquals("only one part", article.findViewById<TextView>(R.id.body_view).text.toString())
        assertEquals("", article.findViewById<TextView>(R.id.content_view).text.toString())
    }
}
