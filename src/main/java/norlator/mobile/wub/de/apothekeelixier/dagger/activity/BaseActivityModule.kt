package norlator.mobile.wub.de.apothekeelixier.dagger.activity

import dagger.Module

/**
 * Bindings that every activity's injector shares: the providers of [ActivityModule] and
 * [ActivityFragmentManagerModule] (with the dialogs of [BaseModule]), the ViewModel map and the
 * screen helpers that depend on the activity. Each activity module extends this class and binds its
 * activity as AppCompatActivity, which these providers take.
 */
@Module(includes = [
    ActivityModule::class,
    ActivityFragmentManagerModule::class,
    ViewModelModule::class,
    MyDrugsMenuFactory::class,
    RemindersModule::class,
    PhotoModule::class,
    BarcodeModule::class
])
abstract class BaseActivityModule
