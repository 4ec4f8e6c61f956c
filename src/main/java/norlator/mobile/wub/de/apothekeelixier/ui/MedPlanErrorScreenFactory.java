/*
 * Produces ThemeColorizer objects for Dagger by taking a PharmacyColors and an AppCompatActivity
 * from two injected providers. The constructor or create stores the providers. get() passes them
 * to provideInstance, which resolves both and calls the ThemeColorizer constructor, so every get()
 * yields a new object.
 */
package norlator.mobile.wub.de.apothekeelixier.ui;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.business.PharmacyColors;

import javax.inject.Provider;

public final class MedPlanErrorScreenFactory implements Factory<ThemeColorizer> {
    private final Provider<AppCompatActivity> activityProvider;
    private final Provider<PharmacyColors> pharmacyColorsProvider;

    public MedPlanErrorScreenFactory(Provider<PharmacyColors> provider, Provider<AppCompatActivity> provider2) {
        this.pharmacyColorsProvider = provider;
        this.activityProvider = provider2;
    }

    public static MedPlanErrorScreenFactory create(Provider<PharmacyColors> provider, Provider<AppCompatActivity> provider2) {
        return new MedPlanErrorScreenFactory(provider, provider2);
    }

    /**
     * PharmacyColors is requested before the activity, which matches the parameter order of the
     * ThemeColorizer constructor.
     */
    public static ThemeColorizer provideInstance(Provider<PharmacyColors> provider, Provider<AppCompatActivity> provider2) {
        return new ThemeColorizer(provider.get(), provider2.get());
    }

    @Override // javax.inject.Provider
    public ThemeColorizer get() {
        return provideInstance(this.pharmacyColorsProvider, this.activityProvider);
    }
}
