/*
 * Assembles the swipeable adapter for CartListItem rows from four provided inputs: the cart list
 * fragment, a DateFormat, a ViewBinderHelper from the swipe-reveal library and a theme colorizer.
 * The DateFormat and ViewBinderHelper types are the ones that DeviceDateFormatFactory and
 * SwipeViewBinderFactory produce in this package. All four providers are read on each get call, in
 * argument order, and the module's result must be non-null or a NullPointerException is thrown.
 */
package norlator.mobile.de.apothekeelixier.dagger.application.modules;

import com.chauthai.swipereveallayout.ViewBinderHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import norlator.mobile.wub.de.apothekeelixier.ui.ThemeColorizer;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart2.CartListFragment;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart2.CartListItem;
import norlator.mobile.wub.de.apothekeelixier.ui.recyclerview.TypedViewHolderAdapter;

import java.text.DateFormat;

import javax.inject.Provider;

/**
 * Factory for the swipeable cart list adapter. CartListModule.createCartListAdapter builds it
 * from the fragment, date format, swipe helper and colorizer.
 */
public final class DrugSwipeAdapterFactory implements Factory<TypedViewHolderAdapter<CartListItem>> {
    private final Provider<CartListFragment> cartListFragmentProvider;
    /**
     * Any Provider<DateFormat> fits here, and several factories in this package produce that type.
     * Which format the adapter shows therefore depends entirely on the provider passed in.
     */
    private final Provider<DateFormat> cartFormatProvider;
    private final Provider<ViewBinderHelper> viewBinderHelperProvider;
    private final Provider<ThemeColorizer> colorizerProvider;

    public DrugSwipeAdapterFactory(Provider<CartListFragment> cartListFragmentProvider,
                                   Provider<DateFormat> cartFormatProvider,
                                   Provider<ViewBinderHelper> viewBinderHelperProvider,
                                   Provider<ThemeColorizer> colorizerProvider) {
        this.cartListFragmentProvider = cartListFragmentProvider;
        this.cartFormatProvider = cartFormatProvider;
        this.viewBinderHelperProvider = viewBinderHelperProvider;
        this.colorizerProvider = colorizerProvider;
    }

    public static TypedViewHolderAdapter<CartListItem> provideDrugSwipeAdapter(CartListFragment cartListFragment,
                                                                               DateFormat cartFormat,
                                                                               ViewBinderHelper viewBinderHelper,
                                                                               ThemeColorizer colorizer) {
        return Preconditions.checkNotNull(
                CartListModule.createCartListAdapter(cartListFragment, cartFormat, viewBinderHelper, colorizer),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public TypedViewHolderAdapter<CartListItem> get() {
        // Reads the fragment, format, swipe helper and colorizer in that order; if one throws, the
        // later providers are not read.
        return provideDrugSwipeAdapter(cartListFragmentProvider.get(), cartFormatProvider.get(),
                viewBinderHelperProvider.get(), colorizerProvider.get());
    }
}
