/*
 * Picks the view builder for a widget model by its kind. Every builder arrives through field
 * injection, so builderFor may only be called after injection has filled the fields. The switch
 * then returns one of the injected instances and never creates a new one. Image galleries are
 * split further by their animation type, and a long list of home-screen kinds all share one
 * home-screen builder.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.viewbuilders;

import android.content.Context;

import norlator.mobile.wub.de.apothekeelixier.modules.norlator.domain.widgets.Gallery;
import norlator.mobile.wub.de.apothekeelixier.modules.norlator.domain.widgets.Widget;
import norlator.mobile.wub.de.apothekeelixier.ui.base.ViewBuilder;
import norlator.mobile.wub.de.apothekeelixier.ui.homescreen.masterwidget.HomeScreenMasterWidgetView;
import norlator.mobile.wub.de.apothekeelixier.ui.homescreen.masterwidget.HomeScreenWidgetView;

import javax.inject.Inject;

public class WidgetBuilderRegistry {
  @Inject
  public WidgetBuilderRegistry() {
  }

  /**
   * One injected builder per content widget kind; the same instance is returned for every model of
   * that kind, so builders are shared across calls.
   */
  @Inject ImageViewBuilder mImageBuilder;
  @Inject AnimationViewBuilder mAnimationBuilder;
  @Inject AudioViewBuilder mAudioBuilder;
  @Inject VideoViewBuilder mVideoBuilder;
  @Inject HtmlPageViewBuilder mHtmlPageBuilder;
  @Inject GalleryViewBuilder mFlipperGalleryBuilder;
  @Inject SwipeGalleryViewBuilder mSwipeGalleryBuilder;
  @Inject LinkViewBuilder mLinkBuilder;
  @Inject PopoverViewBuilder mPopoverBuilder;

  @Inject HomeScreenWidgetView mHomeScreenBuilder;

  @Inject Context mContext;

  @Inject HomeScreenMasterWidgetView masterWidgetBuilder;

  /**
   * Provides proper builder for requested widgetType.
   *
   * @param model widget model
   * @return proper builder.
   */
  @SuppressWarnings("unchecked")
  public <T extends Widget> ViewBuilder<T> builderFor(T model) {
    // The raw type lets the differently typed builders share one variable; the unchecked
    // conversion to ViewBuilder<T> happens at the return.
    ViewBuilder builder;

    switch (model.getKind()) {
      case IMAGE: {
        builder = mImageBuilder;
        break;
      }
      case ANIMATION: {
        builder = mAnimationBuilder;
        break;
      }
      case AUDIOPLAYER: {
        builder = mAudioBuilder;
        break;
      }
      case IMAGEGALLERY: {
        // IMAGEGALLERY models are cast to Gallery; a model of that kind that is not a Gallery
        // throws ClassCastException here.
        Gallery gallery = (Gallery) model;
        // SWIPE galleries use the swipe builder; every other gallery type falls back to the
        // flipper builder.
        boolean isSwipeGallery = gallery.getType() == Gallery.GalleryAnimType.SWIPE;

        builder = (ViewBuilder<T>) (isSwipeGallery ? mSwipeGalleryBuilder : mFlipperGalleryBuilder);
        break;
      }
      case HTMLPAGE: {
        builder = mHtmlPageBuilder;
        break;
      }
      case LINK: {
        builder = mLinkBuilder;
        break;
      }
      case POPOVER: {
        builder = mPopoverBuilder;
        break;
      }
      case VIDEO: {
        builder = mVideoBuilder;
        break;
      }
      case OPENING_HRS:
      case TODAY_OPENING_HRS:
      case EMERGENCY:
      case MEDICATION:
      case MEDICATION_PLUS:
      case NORLATOR:
      case PREORDER:
      case AR_SCANNER:
      case MAGAZINES:
      case CALLBACK:
      case PACKAGES:
      case INTER_CHECK:
      case SERVICE:
      case MAP:
      case EMAIL:
      case GLOSSARY:
      case PLANTS:
      case LABO:
      case PRIVACY:
      case IMPRINT:
      case SETTINGS:
      case FACETIME:
      case ADVISORY:
      case HOMEPAGE:
      case OFFERS:
      case SHOP:
      case PICTURE:
      case NEWS:
      case INFO:
      case LINK_BUTTON:
        // All these home-screen kinds share the single injected HomeScreenWidgetView.
        builder = (ViewBuilder<T>) mHomeScreenBuilder;
        break;
      case MASTER:
        builder = (ViewBuilder<T>) masterWidgetBuilder;
        break;
      // Any kind not listed above fails here with the model in the message instead of returning
      // null.
      default: {
        throw new IllegalArgumentException("Unknown widget type!!! Model: " + model);
      }
    }
    return builder;
  }

}
