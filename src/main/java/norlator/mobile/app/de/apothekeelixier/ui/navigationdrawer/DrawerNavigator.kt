/*
 * Maps drawer navigation choices to knowledge screens and shows them, gated by the pharmacy's app
 * configuration. navigate first checks isTargetEnabled against the pharmacy's config and returns
 * false without touching fragments when the target is off; otherwise createFragment picks a
 * KnowledgeSection and ReplaceFragmentDisplay swaps that fragment into the activity's fragment
 * manager under one shared tag.
 */
package norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacyAppConfig
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacyDetails
import norlator.mobile.wub.de.apothekeelixier.ui.fragments.FragmentTags
import norlator.mobile.wub.de.apothekeelixier.ui.fragments.ReplaceFragmentDisplay
import norlator.mobile.wub.de.apothekeelixier.ui.knowledge.KnowledgeFragment
import norlator.mobile.wub.de.apothekeelixier.ui.knowledge.KnowledgeSection
import javax.inject.Inject

class DrawerNavigator @Inject constructor(private val activity: AppCompatActivity) {

    companion object {
        /**
         * Fixed set of targets this navigator handles; KNOWLEDGE is included and maps to no
         * specific section.
         */
        val navigationTargets: List<NavigationItem> = listOf(
            NavigationItem.KNOWLEDGE,
            NavigationItem.KNOWLEDGE_ADVISER,
            NavigationItem.KNOWLEDGE_HERBS,
            NavigationItem.KNOWLEDGE_LABO,
            NavigationItem.KNOWLEDGE_GLOSSARY,
            NavigationItem.NEWS,
            NavigationItem.ARTICLES,
            NavigationItem.MAGAZINES,
            NavigationItem.LIBRARY_MAGAZINES
        )
    }

    /**
     * Every target yields a KnowledgeFragment; KNOWLEDGE and any unlisted item pass null as the
     * section, so KNOWLEDGE gives newInstance(null).
     */
    private fun createFragment(navigateTo: NavigationItem): Fragment =
        KnowledgeFragment.newInstance(
            when (navigateTo) {
                NavigationItem.KNOWLEDGE_ADVISER -> KnowledgeSection.ADVISER
                NavigationItem.KNOWLEDGE_HERBS -> KnowledgeSection.HERBS
                NavigationItem.KNOWLEDGE_LABO -> KnowledgeSection.LABORATORY
                NavigationItem.KNOWLEDGE_GLOSSARY -> KnowledgeSection.GLOSSARY
                // NEWS and ARTICLES share the news section, just as both magazine items share the
                // magazines section.
                NavigationItem.NEWS,
                NavigationItem.ARTICLES -> KnowledgeSection.NEWS
                NavigationItem.MAGAZINES,
                NavigationItem.LIBRARY_MAGAZINES -> KnowledgeSection.MAGAZINES
                else -> null
            }
        )

    /**
     * Each knowledge subsection reads its own flag, separate from the KNOWLEDGE flag; ARTICLES and
     * any unlisted item fall to true.
     */
    private fun isTargetEnabled(navigateTo: NavigationItem, config: PharmacyAppConfig) =
        when (navigateTo) {
            NavigationItem.KNOWLEDGE -> config.advice.enabled
            NavigationItem.KNOWLEDGE_ADVISER -> config.advice.adviceEnabled
            NavigationItem.KNOWLEDGE_HERBS -> config.advice.healingPlantsEnabled
            NavigationItem.KNOWLEDGE_LABO -> config.advice.laboratoryFindingsEnabled
            NavigationItem.KNOWLEDGE_GLOSSARY -> config.advice.glossaryEnabled
            NavigationItem.NEWS -> config.news.enabled
            NavigationItem.MAGAZINES, NavigationItem.LIBRARY_MAGAZINES ->
                config.printMagazines.previewEnabled
            else -> true
        }

    fun navigate(navigateTo: NavigationItem, pharmacy: PharmacyDetails): Boolean {
        // A disabled target returns false before any fragment work, so the caller learns nothing
        // was shown.
        if (!isTargetEnabled(navigateTo, pharmacy.appConfig)) return false

        ReplaceFragmentDisplay(activity.supportFragmentManager, createFragment(navigateTo))
            .show(FragmentTags.INSTANCE)

        return true
    }
}
