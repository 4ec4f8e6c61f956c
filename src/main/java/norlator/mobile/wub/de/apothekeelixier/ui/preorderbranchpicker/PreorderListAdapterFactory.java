/*
 * Gets the branch list adapter from a PreorderBranchAdapterModule and refuses a null result. get()
 * fetches the current fragment from its provider and passes module and fragment to
 * provideListAdapter. That method calls the module, then checks the returned adapter.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.preorderbranchpicker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PreorderBranches;
import norlator.mobile.wub.de.apothekeelixier.ui.recyclerview.TypedViewHolderAdapter;
import javax.inject.Provider;

public final class PreorderListAdapterFactory implements Factory<TypedViewHolderAdapter<PreorderBranches.PreorderBranch>> {
  /**
   * Static so the module method can be run with an explicit module and fragment, without a factory
   * instance.
   */
  public static TypedViewHolderAdapter<PreorderBranches.PreorderBranch> provideListAdapter(
      PreorderBranchAdapterModule module, PreorderBranchPickerFragment fragment) {
    TypedViewHolderAdapter<PreorderBranches.PreorderBranch> listAdapter = module.provideListAdapter(fragment);
    // Throws NullPointerException with this message if the module returned null. Otherwise the
    // adapter is returned unchanged.
    return Preconditions.checkNotNull(
        listAdapter,
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private final PreorderBranchAdapterModule module;
  private final Provider<PreorderBranchPickerFragment> fragmentProvider;

  public PreorderListAdapterFactory(PreorderBranchAdapterModule module, Provider<PreorderBranchPickerFragment> fragmentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  public static PreorderListAdapterFactory create(PreorderBranchAdapterModule module, Provider<PreorderBranchPickerFragment> fragmentProvider) {
    return new PreorderListAdapterFactory(module, fragmentProvider);
  }

  @Override
  public TypedViewHolderAdapter<PreorderBranches.PreorderBranch> get() {
    // The module is a fixed instance, but the fragment is read from its provider on every call, so
    // each adapter is built for whatever fragment the provider gives then.
    return provideListAdapter(module, fragmentProvider.get());
  }
}
