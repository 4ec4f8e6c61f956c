/*
 * Builds PreorderBranchViewModel objects from a SaveCartBranchUseCase and a LoadBranchesUseCase.
 * The two providers are stored at construction. get() hands them to newInstance, which resolves
 * both and constructs a new view model each time.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.preorderbranchpicker;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation.flow.LoadBranchesUseCase;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation.flow.SaveCartBranchUseCase;

import javax.inject.Provider;

public final class PreorderViewModelFactory implements Factory<PreorderBranchViewModel> {
  private final Provider<SaveCartBranchUseCase> saveCartBranchUseCaseProvider;

  private final Provider<LoadBranchesUseCase> loadBranchesUseCaseProvider;

  public PreorderViewModelFactory(
      Provider<SaveCartBranchUseCase> saveCartBranchUseCaseProvider,
      Provider<LoadBranchesUseCase> loadBranchesUseCaseProvider) {
    this.saveCartBranchUseCaseProvider = saveCartBranchUseCaseProvider;
    this.loadBranchesUseCaseProvider = loadBranchesUseCaseProvider;
  }

  public static PreorderViewModelFactory create(
      Provider<SaveCartBranchUseCase> saveCartBranchUseCaseProvider,
      Provider<LoadBranchesUseCase> loadBranchesUseCaseProvider) {
    return new PreorderViewModelFactory(saveCartBranchUseCaseProvider, loadBranchesUseCaseProvider);
  }

  /**
   * Save use case first, load use case second, matching the constructor. If a provider throws,
   * nothing is built.
   */
  public static PreorderBranchViewModel newInstance(
      Provider<SaveCartBranchUseCase> saveCartBranchUseCaseProvider,
      Provider<LoadBranchesUseCase> loadBranchesUseCaseProvider) {
    return new PreorderBranchViewModel(saveCartBranchUseCaseProvider.get(), loadBranchesUseCaseProvider.get());
  }

  @Override
  public PreorderBranchViewModel get() {
    // Delegates so that the instance path and the static path create the view model the same way.
    return newInstance(saveCartBranchUseCaseProvider, loadBranchesUseCaseProvider);
  }
}
