/*
 * Each feature check on PharmacyAppConfig returns true only when the master advice.enabled flag
 * and that feature's own flag are both set.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain

fun PharmacyAppConfig.isAdviceEnabled(): Boolean = advice.enabled && advice.adviceEnabled
fun PharmacyAppConfig.isGlossaryEnabled(): Boolean = advice.enabled && advice.glossaryEnabled
fun PharmacyAppConfig.isLaboFindingsEnabled(): Boolean =
    advice.enabled && advice.laboratoryFindingsEnabled

fun PharmacyAppConfig.isHealingPlantsEnabled(): Boolean =
    advice.enabled && advice.healingPlantsEnabled
