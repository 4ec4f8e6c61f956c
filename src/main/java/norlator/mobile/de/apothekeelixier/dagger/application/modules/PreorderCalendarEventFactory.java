/*
 * Supplies the CalendarEventLauncher binding by asking PreorderFactory.createPreorderTabs to build
 * it from the PreorderFragment. get takes the fragment from the provider on each call. The static
 * provideCalendarEventPresenter takes the fragment directly.
 */
package norlator.mobile.de.apothekeelixier.dagger.application.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import norlator.mobile.wub.de.apothekeelixier.ui.calendarevent.CalendarEventLauncher;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.preorder.PreorderFragment;

import javax.inject.Provider;

public final class PreorderCalendarEventFactory implements Factory<CalendarEventLauncher> {
    private final Provider<PreorderFragment> preorderFragmentProvider;

    public PreorderCalendarEventFactory(Provider<PreorderFragment> preorderFragmentProvider) {
        this.preorderFragmentProvider = preorderFragmentProvider;
    }

    @Override
    public CalendarEventLauncher get() {
        // This path returns the factory's result as is, without the null check that the static
        // method below applies.
        return PreorderFactory.createPreorderTabs(preorderFragmentProvider.get());
    }

    public static CalendarEventLauncher provideCalendarEventPresenter(PreorderFragment preorderFragment) {
        // Throws a NullPointerException with this message if createPreorderTabs returns null for
        // the given fragment.
        return (CalendarEventLauncher) Preconditions.checkNotNull(PreorderFactory.createPreorderTabs(preorderFragment), "Cannot return null from a non-@Nullable @Provides method");
    }
}
