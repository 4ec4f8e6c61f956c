/*
 * Builds the injection graph for ReminderDetailsActivity: the activity answers requests for
 * AppCompatActivity, and the details fragment plus three picker dialogs get injectors.
 * MainScreensModule registers the same four classes for the main activities in their own graphs.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.activity

import androidx.appcompat.app.AppCompatActivity
import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders.ReminderDetailsActivity
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders.ReminderDetailsFragment
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders.pickers.FancyPickerDialog
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders.pickers.ReminderPickerDialog
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders.pickers.RemindersDialogPicker

/**
 * Bindings for ReminderDetailsActivity, its details screen and the pickers it opens.
 */
@Module
abstract class ReminderDetailsActivityModule : BaseActivityModule() {

    /**
     * AppCompatActivity resolves to ReminderDetailsActivity.
     */
    @Binds
    abstract fun bindActivity(activity: ReminderDetailsActivity): AppCompatActivity

    /**
     * Injector for FancyPickerDialog.
     */
    @ContributesAndroidInjector
    abstract fun contributeFancyPickerDialog(): FancyPickerDialog

    /**
     * Registers ReminderPickerDialog; only the return type, not the method name, decides what is
     * injected.
     */
    @ContributesAndroidInjector
    abstract fun contributeNotFancyPickerDialog(): ReminderPickerDialog

    /**
     * Injector for the reminder details fragment.
     */
    @ContributesAndroidInjector
    abstract fun contributeReminderDetailsParentFragment(): ReminderDetailsFragment

    /**
     * Injector for RemindersDialogPicker.
     */
    @ContributesAndroidInjector
    abstract fun contributeRemindersPickerDialog(): RemindersDialogPicker
}
