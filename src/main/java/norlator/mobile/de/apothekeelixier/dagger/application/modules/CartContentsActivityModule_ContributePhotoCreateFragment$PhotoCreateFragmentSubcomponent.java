/*
 * Declares the Dagger Android injector subcomponent for PhotoCreateFragment; its Builder creates
 * the subcomponent that injects that fragment's members.
 */
package norlator.mobile.de.apothekeelixier.dagger.application.modules;

import dagger.android.AndroidInjector;

import norlator.mobile.wub.de.apothekeelixier.ui.drugs.create.PhotoCreateFragment;

public interface CartContentsActivityModule_ContributePhotoCreateFragment$PhotoCreateFragmentSubcomponent
        extends AndroidInjector<PhotoCreateFragment> {
    abstract class Builder extends AndroidInjector.Builder<PhotoCreateFragment> {}
}
