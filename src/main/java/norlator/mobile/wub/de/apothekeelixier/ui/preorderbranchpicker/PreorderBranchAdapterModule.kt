/*
 * Dagger module that builds the branch list adapter from the picker fragment. It passes the
 * fragment's branchSelectedHandler, which pairs a branch with that fragment's cart id.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.preorderbranchpicker

import dagger.Module
import dagger.Provides
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PreorderBranches.PreorderBranch
import norlator.mobile.wub.de.apothekeelixier.ui.recyclerview.TypedViewHolderAdapter

@Module
class PreorderBranchAdapterModule {

    @Provides
    fun provideListAdapter(
        fragment: PreorderBranchPickerFragment
    ): TypedViewHolderAdapter<PreorderBranch> = createBranchAdapter(fragment.branchSelectedHandler)
}
