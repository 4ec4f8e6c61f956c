package norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.modules.photo.business.ImageSizeCalculator;

/**
 * Writes the ImageSizeCalculator into the imageResizeManager field of PopoverDialogFragment.
 */
public final class ImageResizeMembersInjector implements MembersInjector<PopoverDialogFragment> {
	
	public static void injectImageResizeManager(PopoverDialogFragment instance,
	                                            ImageSizeCalculator imageResizeManager) {
		instance.imageResizeManager = imageResizeManager;
	}
}
