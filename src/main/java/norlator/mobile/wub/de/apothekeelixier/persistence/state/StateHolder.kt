/*
 * Exposes two boolean states backed by stored preferences as observables. On construction each
 * subject receives the current stored value, and enable and disable update preferences first and
 * then push the newly read value, so subscribers always see what is persisted.
 */
package norlator.mobile.wub.de.apothekeelixier.persistence.state

import norlator.mobile.wub.de.apothekeelixier.utils.AppPreferences
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import javax.inject.Singleton
@Singleton
class StateHolder @Inject constructor(private val appPreferences: AppPreferences) {

  /**
   * BehaviorSubject replays its latest value, so a late subscriber still gets the state seeded in
   * init.
   */
  private val enabledSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()
  private val visibleSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()

  init {
    pushEnabledState()
    pushVisibleState()
  }

  val enabledState: Observable<Boolean>
    get() = enabledSubject

  val visibleState: Observable<Boolean>
    get() = visibleSubject

  private fun pushEnabledState() {
    enabledSubject.onNext(appPreferences.isReservationConditionsAccepted())
  }

  private fun pushVisibleState() {
    visibleSubject.onNext(appPreferences.isSpecialOffersConditionsAccepted())
  }

  fun enable() {
    appPreferences.acceptReservationConditions()
    pushEnabledState()
  }

  /**
   * Records acceptance of the special-offers conditions and refreshes only the visible stream.
   */
  fun disable() {
    appPreferences.acceptSpecialOffersConditions()
    pushVisibleState()
  }

}
