package norlator.mobile.wub.de.apothekeelixier.dagger.activity

import javax.inject.Scope

/**
 * One instance for an activity's injector and the fragments it contributes.
 */
@Scope
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class ActivityScope
