/*
 * Declares the Dagger Android injector subcomponent for PictureSelectDialog; its Builder creates
 * the subcomponent that injects that dialog's members.
 */
package norlator.mobile.de.apothekeelixier.dagger.application.modules;

import dagger.android.AndroidInjector;

import norlator.mobile.wub.de.apothekeelixier.ui.drugs.PictureSelectDialog;

public interface CartContentsActivityModule_CoontributePhotoSelectionDialogFragment$PhotoSelectionDialogFragmentSubcomponent
        extends AndroidInjector<PictureSelectDialog> {
    abstract class Builder extends AndroidInjector.Builder<PictureSelectDialog> {}
}
