/*
 * Gives a PopoverDialogFragment its ImageSizeCalculator. The provider kept by the constructor or
 * create is asked once per injectMembers call, and the result goes into the fragment's
 * imageResizeManager field.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.modules.photo.business.ImageSizeCalculator;
import javax.inject.Provider;

public final class ImageResizeMembersInjector implements MembersInjector<PopoverDialogFragment> {
	
	/**
	 * Writes the field directly, so imageResizeManager must stay non-private and the fragment must
	 * stay in this package.
	 */
	public static void injectImageResizeManager(PopoverDialogFragment instance,
	                                            ImageSizeCalculator imageResizeManager) {
		instance.imageResizeManager = imageResizeManager;
	}

  private final Provider<ImageSizeCalculator> imageResizeManagerProvider;

  public ImageResizeMembersInjector(Provider<ImageSizeCalculator> imageResizeManagerProvider) {
    this.imageResizeManagerProvider = imageResizeManagerProvider;
  }

  public static MembersInjector<PopoverDialogFragment> create(Provider<ImageSizeCalculator> imageResizeManagerProvider) {
    return new ImageResizeMembersInjector(imageResizeManagerProvider);
  }

  @Override
  public void injectMembers(PopoverDialogFragment instance) {
    injectImageResizeManager(instance, imageResizeManagerProvider.get());
  }
}
