package norlator.mobile.wub.de.apothekeelixier.ui.knowledge

import androidx.viewpager.widget.ViewPager
import norlator.mobile.wub.de.apothekeelixier.tracking.TrackingController

/**
 * Tracks the overview of the knowledge section whose tab is selected. News has no overview screen
 * of its own and is not tracked here.
 */
class KnowledgePageChangeListener(
    private val adapter: SectionsPagerAdapter,
    private val trackingManager: TrackingController
) : ViewPager.SimpleOnPageChangeListener() {

    override fun onPageSelected(position: Int) {
        when (adapter.getSection(position)) {
            KnowledgeSection.MAGAZINES -> trackingManager.trackHealthMagazine()
            KnowledgeSection.ADVISER -> trackingManager.trackAdviceOverview()
            KnowledgeSection.HERBS -> trackingManager.trackHerbalOverview()
            KnowledgeSection.LABORATORY -> trackingManager.trackLabValuesOverview()
            KnowledgeSection.GLOSSARY -> trackingManager.trackGlossaryOverview()
            else -> Unit
        }
    }
}
