/*
 * Shows a MedPlanFragment through the injected FragmentManager, tagged with its class name, and
 * reports whether a fragment with that tag is a MedPlanFragment. showMedPlan returns a Disposable
 * that dismisses the fragment allowing state loss. Both functions rely on medPlanFragmentName, so
 * the tag used for showing and for lookup must stay the same.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.ar

import androidx.fragment.app.FragmentManager
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.ui.favourites.MedPlanFragment
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.Action
import javax.inject.Inject

class MedPlanScreen @Inject constructor(private val fragmentManager: FragmentManager) {

    private fun medPlanFragmentName(): String = MedPlanFragment::class.java.name

    fun showMedPlan(items: List<Item>): Disposable = MedPlanFragment
        .newInstance(items)
        .apply { show(this@MedPlanScreen.fragmentManager, medPlanFragmentName()) }
        .let { Disposables.fromAction(MedPlanDismissAction(it)) }

    fun isMedPlanShown() = fragmentManager.findFragmentByTag(medPlanFragmentName()) is MedPlanFragment

    private class MedPlanDismissAction(private val fragment: MedPlanFragment) : Action {
        /**
         * Allowing state loss lets disposal dismiss the plan even after the host has saved its
         * state.
         */
        override fun run() = fragment.dismissAllowingStateLoss()
    }
}
