/*
 * Drives the knowledge library under Robolectric against the back-end test server for customer
 * 253886. The main activity starts with the herbs drawer title as its navigation extra. The test
 * then checks each pager section's article titles, narrows the adviser list by search, switches to
 * English and opens an article in its own details activity. Last, it switches to Turkish, for
 * which there are no articles. Lists load asynchronously, so each check polls through waitFor with
 * a block that yields null until the screen matches. The companion helpers read row titles from
 * whichever child list fragment serves a section.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.knowledge

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import mobile.wub.de.StBartholomaeusApotheke.R
import norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer.NavigationItem
import norlator.mobile.wub.de.apothekeelixier.ui.BackendTest
import norlator.mobile.wub.de.apothekeelixier.ui.UiDriver
import norlator.mobile.wub.de.apothekeelixier.ui.UiDriver.findAll
import norlator.mobile.wub.de.apothekeelixier.ui.UiDriver.waitFor
import norlator.mobile.wub.de.apothekeelixier.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The knowledge library from the drawer, its article lists, search, language and details. */
@RunWith(RobolectricTestRunner::class)
class KnowledgeFragmentTest : BackendTest("253886") {

    @Test
    fun chosenTabListsArticlesSearchNarrowsAndArticleOpensInChosenLanguage() {
        val app = RuntimeEnvironment.getApplication()
        // The extra carries the drawer row's title text, not its identifier, so the fragment found
        // next shows that title's screen.
        val intent = Intent(app, MainActivity::class.java)
            .putExtra("NAVIGATION_INTENT_EXTRA", app.getString(NavigationItem.KNOWLEDGE_HERBS.titleRes))
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // The fragment and its pager appear only after the activity has handled the extra, so both
        // are polled rather than read once.
        val knowledge = waitFor { activity.supportFragmentManager.fragments.filterIsInstance<KnowledgeFragment>().firstOrNull() }
        // takeIf waits until the adapter is set as well, because the cast to SectionsPagerAdapter
        // on the next line needs it.
        val pager = waitFor { knowledge.view?.findViewById<ViewPager>(R.id.uiDrugsPager)?.takeIf { it.adapter != null } }
        val tabs = pager.adapter as SectionsPagerAdapter
        // The tab order must be exactly the enum's declaration order, and the herbs tab must be
        // the one selected by the extra.
        val sections = (0 until tabs.count).map(tabs::getSection)
        assertEquals(KnowledgeSection.values().toList(), sections)
        assertEquals(KnowledgeSection.HERBS, tabs.getSection(pager.currentItem))

        // Titles are compared sorted, so only which articles appear matters, not their order in
        // the list.
        val expected = mapOf(
            KnowledgeSection.HERBS to listOf("Kamille"),
            KnowledgeSection.ADVISER to listOf("Richtig inhalieren", "Die Reiseapotheke"),
            KnowledgeSection.LABORATORY to listOf("Cholesterin"),
            KnowledgeSection.GLOSSARY to listOf("Generikum")
        )
        for ((section, titles) in expected) {
            // Selecting a tab by its index in sections ties the check to the adapter's own mapping
            // rather than to the enum ordinal.
            pager.currentItem = sections.indexOf(section)
            waitFor { titles.takeIf { titlesOf(knowledge, section).sorted() == it.sorted() } }
        }

        // The adviser tab: search, then English, then open an article.
        pager.currentItem = sections.indexOf(KnowledgeSection.ADVISER)
        // The search field is the first EditText inside the toolbar view of the knowledge search
        // menu; setting its text starts the search with no submit step.
        knowledge.knowledgeSearchMenu.findToolbarView()!!.findAll(EditText::class.java).first().setText("reise")
        waitFor { listOf("Die Reiseapotheke").takeIf { titlesOf(knowledge, KnowledgeSection.ADVISER) == it } }
        // Emptying the query before the language switch lets the English list hold every adviser
        // article, not only search matches.
        knowledge.knowledgeSearchMenu.findToolbarView()!!.findAll(EditText::class.java).first().setText("")
        shadowOf(activity).clickMenuItem(R.id.action_en)
        // The rows are read as views here, not titles, because the next step clicks one of them.
        val english = waitFor { rowsOf(knowledge, KnowledgeSection.ADVISER).takeIf { rows -> rows.map { it.text.toString() }.sorted() == listOf("How to use an inhaler", "The travel first-aid kit") } }
        (english.first { it.text == "How to use an inhaler" }.parent as View).performClick()
        // Robolectric records started intents without launching them, so the details screen is
        // built by hand from the recorded intent.
        val details = shadowOf(activity).nextStartedActivity
        assertEquals(ArticleDetailsActivity::class.java.name, details.component?.className)

        val article = Robolectric.buildActivity(ArticleDetailsActivity::class.java, details).setup().get()
        val page = article.window.decorView
        // The article counts as loaded once no progress bar is shown and some TextView reads the
        // expected section heading.
        waitFor { page.takeIf { v -> v.findAll(ProgressBar::class.java).none { it.isShown } && v.findAll(TextView::class.java).any { it.text == "Step by step" } } }
        // The server's request log proves the list came from an English adviser search and the
        // details from article 2202.
        assertTrue(server.requests().any { it.startsWith("GET /dataApi/articleSearch") && "langCode=en" in it && "type=AHINT" in it })
        assertTrue(server.requests().any { it.startsWith("GET /dataApi/articleDetails") && "articleId=2202" in it })

        // Turkish: no articles in that language; the list says "not found", and no error dialog shows.
        assertEquals(app.getString(R.string.dialog_not_found_title), UiDriver.toastAfter { shadowOf(activity).clickMenuItem(R.id.action_tr) })
        // Pending work runs before the check that none of the dialogs Robolectric has recorded is
        // still on screen.
        UiDriver.idle(10)
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing })
    }

    companion object {
        /**
         * Finds the list fragment whose "OPTION_EXTRA" argument equals the section's ordinal and
         * returns its title TextViews. Yields an empty list while that fragment or its view is
         * missing, so a polling caller keeps waiting instead of failing.
         */
        private fun rowsOf(knowledge: KnowledgeFragment, section: KnowledgeSection): List<TextView> =
            knowledge.childFragmentManager.fragments.filterIsInstance<KnowledgeArticleListFragment>()
                .firstOrNull { it.arguments?.getInt("OPTION_EXTRA") == section.ordinal }
                ?.view?.findAll(TextView::class.java)?.filter { it.id == R.id.uiKnowledgeLiText } ?: emptyList()

        private fun titlesOf(knowledge: KnowledgeFragment, section: KnowledgeSection) =
            rowsOf(knowledge, section).map { it.text.toString() }
    }
}
