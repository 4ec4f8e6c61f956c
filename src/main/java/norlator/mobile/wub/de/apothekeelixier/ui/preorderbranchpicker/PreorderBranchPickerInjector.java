/*
 * Injects a PreorderBranchPickerFragment with a ViewModelProvider.Factory, a DeviceType and a
 * TypedViewHolderAdapter for PreorderBranches.PreorderBranch items. injectMembers asks each stored
 * provider for a value in that order and assigns it through a static setter. The adapter can come
 * from PreorderListAdapterFactory, whose provider itself asks for this fragment type.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.preorderbranchpicker;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType;
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PreorderBranches;
import norlator.mobile.wub.de.apothekeelixier.ui.recyclerview.TypedViewHolderAdapter;
import javax.inject.Provider;

public final class PreorderBranchPickerInjector implements MembersInjector<PreorderBranchPickerFragment> {
  public static void setViewModelFactory(PreorderBranchPickerFragment instance,
       ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void setDeviceType(PreorderBranchPickerFragment instance, DeviceType deviceType) {
    instance.deviceType = deviceType;
  }

  /**
   * The adapter type is fixed to PreorderBranches.PreorderBranch, so an adapter for another item
   * type will not compile here.
   */
  public static void setListAdapter(PreorderBranchPickerFragment instance,
       TypedViewHolderAdapter<PreorderBranches.PreorderBranch> listAdapter) {
    instance.listAdapter = listAdapter;
  }

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;
  private final Provider<DeviceType> deviceTypeProvider;
  /**
   * Resolving this provider may need the fragment itself, as PreorderListAdapterFactory takes a
   * Provider of the fragment. This happens in injectMembers, not at construction.
   */
  private final Provider<TypedViewHolderAdapter<PreorderBranches.PreorderBranch>> listAdapterProvider;

  public PreorderBranchPickerInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<DeviceType> deviceTypeProvider, Provider<TypedViewHolderAdapter<PreorderBranches.PreorderBranch>> listAdapterProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.deviceTypeProvider = deviceTypeProvider;
    this.listAdapterProvider = listAdapterProvider;
  }

  public static MembersInjector<PreorderBranchPickerFragment> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<DeviceType> deviceTypeProvider, Provider<TypedViewHolderAdapter<PreorderBranches.PreorderBranch>> listAdapterProvider) {
    return new PreorderBranchPickerInjector(viewModelFactoryProvider, deviceTypeProvider, listAdapterProvider);
  }

  @Override
  public void injectMembers(PreorderBranchPickerFragment instance) {
    // The adapter is set last. If building it throws, viewModelFactory and deviceType are already
    // assigned on the fragment.
    setViewModelFactory(instance, viewModelFactoryProvider.get());
    setDeviceType(instance, deviceTypeProvider.get());
    setListAdapter(instance, listAdapterProvider.get());
  }
}
