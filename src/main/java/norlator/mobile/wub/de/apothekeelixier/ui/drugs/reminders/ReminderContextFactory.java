/*
 * Dagger factory that builds a DosageFormatter from an Android Context. Each get() goes through
 * newInstance, which reads the Context provider once and hands the result to the formatter's
 * constructor, so every call returns a new formatter.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReminderContextFactory implements Factory<DosageFormatter> {
    private final Provider<Context> contextProvider;

    public ReminderContextFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static ReminderContextFactory create(Provider<Context> contextProvider) {
        return new ReminderContextFactory(contextProvider);
    }

    public static DosageFormatter newInstance(Provider<Context> contextProvider) {
        return new DosageFormatter(contextProvider.get());
    }

    @Override
    public DosageFormatter get() {
        return newInstance(contextProvider);
    }
}
