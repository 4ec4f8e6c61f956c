/*
 * Builds the typed view-holder adapter for CartRow items by gathering five collaborators and
 * passing them to DrugListModule.provideDrugList: the device type, title provider, subtitle
 * formatter, cart contents fragment and theme colorizer. Each dependency sits behind its own
 * Provider, so nothing is resolved when the factory is constructed; all five are read when get
 * runs, and again on every later call. The static provideDrugAdapter lets a caller skip the
 * providers and pass ready objects, and it is the one place where a null adapter becomes a
 * NullPointerException.
 */
package norlator.mobile.de.apothekeelixier.dagger.application.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType;
import norlator.mobile.wub.de.apothekeelixier.ui.ThemeColorizer;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart.CartContentsFragment;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart.CartRow;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.ItemSubtitleFormatter;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.ItemTitleProvider;
import norlator.mobile.wub.de.apothekeelixier.ui.recyclerview.TypedViewHolderAdapter;

import javax.inject.Provider;

public final class DrugAdapterFactory implements Factory<TypedViewHolderAdapter<CartRow>> {
    private final Provider<DeviceType> deviceTypeProvider;
    private final Provider<ItemTitleProvider> itemTitleProviderProvider;
    private final Provider<ItemSubtitleFormatter> itemSubtitleFormatterProvider;
    private final Provider<CartContentsFragment> cartContentsFragmentProvider;
    private final Provider<ThemeColorizer> themeColorizerProvider;

    public DrugAdapterFactory(Provider<DeviceType> deviceTypeProvider,
                              Provider<ItemTitleProvider> itemTitleProviderProvider,
                              Provider<ItemSubtitleFormatter> itemSubtitleFormatterProvider,
                              Provider<CartContentsFragment> cartContentsFragmentProvider,
                              Provider<ThemeColorizer> themeColorizerProvider) {
        this.deviceTypeProvider = deviceTypeProvider;
        this.itemTitleProviderProvider = itemTitleProviderProvider;
        this.itemSubtitleFormatterProvider = itemSubtitleFormatterProvider;
        this.cartContentsFragmentProvider = cartContentsFragmentProvider;
        this.themeColorizerProvider = themeColorizerProvider;
    }

    /**
     * Arguments reach DrugListModule.provideDrugList unchanged and in this order, so the parameter
     * order here must follow that method's signature.
     */
    public static TypedViewHolderAdapter<CartRow> provideDrugAdapter(DeviceType deviceType,
                                                                     ItemTitleProvider itemTitleProvider,
                                                                     ItemSubtitleFormatter itemSubtitleFormatter,
                                                                     CartContentsFragment cartContentsFragment,
                                                                     ThemeColorizer themeColorizer) {
        return Preconditions.checkNotNull(
                DrugListModule.provideDrugList(deviceType, itemTitleProvider, itemSubtitleFormatter, cartContentsFragment, themeColorizer),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public TypedViewHolderAdapter<CartRow> get() {
        // Java evaluates these arguments left to right, so the device type is resolved first and
        // the colorizer last. A provider that throws stops the later ones from being read.
        return provideDrugAdapter(deviceTypeProvider.get(), itemTitleProviderProvider.get(),
                itemSubtitleFormatterProvider.get(), cartContentsFragmentProvider.get(), themeColorizerProvider.get());
    }
}
