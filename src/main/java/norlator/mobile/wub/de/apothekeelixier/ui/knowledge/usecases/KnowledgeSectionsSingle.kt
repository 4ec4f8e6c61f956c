/*
 * Builds the knowledge sections to show from the current pharmacy's app configuration plus one
 * connectivity check. News and magazines depend only on their config flags. Herbs, adviser,
 * glossary and laboratory also need the value stored in offline to be false. A fresh list is built
 * and sorted for each emission.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.knowledge.usecases

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainSingle0
import norlator.mobile.wub.de.apothekeelixier.ui.commons.drugs.ConnectivityChecker
import norlator.mobile.wub.de.apothekeelixier.ui.knowledge.KnowledgeSection
import norlator.mobile.wub.de.apothekeelixier.ui.start.tasks.PharmacyDetailsLoader
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.isAdviceEnabled
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.isGlossaryEnabled
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.isHealingPlantsEnabled
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.isLaboFindingsEnabled

import io.reactivex.Single
import javax.inject.Inject

class KnowledgeSectionsSingle @Inject constructor(
    private val currentPharmacyUseCase: PharmacyDetailsLoader,
    private val isAppUniversalUseCase: ConnectivityChecker
) : IoMainSingle0<List<KnowledgeSection>> {
    override fun unscheduledStream(): Single<List<KnowledgeSection>> {
        return currentPharmacyUseCase.load().map { pharmacyDetails ->
            val appConfig = pharmacyDetails.appConfig
            // isConnected() is read once per emitted pharmacy, after the load completes. Each of
            // the four gated sections below is added only when it returned false.
            val offline = isAppUniversalUseCase.isConnected()
            mutableListOf<KnowledgeSection>().apply {
                if (appConfig.news.enabled) {
                    add(KnowledgeSection.NEWS)
                }
                if (appConfig.printMagazines.previewEnabled) {
                    add(KnowledgeSection.MAGAZINES)
                }
                if (!offline && appConfig.isHealingPlantsEnabled()) {
                    add(KnowledgeSection.HERBS)
                }
                if (!offline && appConfig.isAdviceEnabled()) {
                    add(KnowledgeSection.ADVISER)
                }
                if (!offline && appConfig.isGlossaryEnabled()) {
                    add(KnowledgeSection.GLOSSARY)
                }
                if (!offline && appConfig.isLaboFindingsEnabled()) {
                    add(KnowledgeSection.LABORATORY)
                }
                // Sorting in place after all adds means the comparator, not the order of these
                // if-blocks, sets the final order.
                sortWith(OrdinalComparator.ORDINAL_COMPARATOR)
            }
        }
    }
}
