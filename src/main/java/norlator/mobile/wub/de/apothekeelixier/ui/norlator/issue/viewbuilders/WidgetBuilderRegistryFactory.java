/*
 * Builds a WidgetBuilderRegistry with its no-argument constructor and then writes twelve fields:
 * the Context, one builder per widget kind, and two home screen view classes. The values come from
 * twelve providers held by this factory. The writes go through the static setters of
 * WidgetBuilderRegistryMembersInjector, the same ones its injectMembers uses, so both paths fill
 * identical fields. Each get() reads every provider again, so whether two registries share a
 * builder depends on the provider bindings.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.viewbuilders;

import android.content.Context;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.ui.homescreen.masterwidget.HomeScreenMasterWidgetView;
import norlator.mobile.wub.de.apothekeelixier.ui.homescreen.masterwidget.HomeScreenWidgetView;

import javax.inject.Provider;

public final class WidgetBuilderRegistryFactory implements Factory<WidgetBuilderRegistry> {
  private final Provider<Context> contextProvider;

  private final Provider<AnimationViewBuilder> animationViewBuilderProvider;

  private final Provider<AudioViewBuilder> audioViewBuilderProvider;

  private final Provider<GalleryViewBuilder> galleryViewBuilderProvider;

  private final Provider<HtmlPageViewBuilder> htmlPageViewBuilderProvider;

  private final Provider<ImageViewBuilder> imageViewBuilderProvider;

  private final Provider<LinkViewBuilder> linkViewBuilderProvider;

  private final Provider<PopoverViewBuilder> popoverViewBuilderProvider;

  /**
   * Despite its name, this provides SwipeGalleryViewBuilder instances and is passed to newInstance
   * as the swipeGalleryBuilder argument.
   */
  private final Provider<SwipeGalleryViewBuilder> galleryViewBuilder2Provider;

  private final Provider<VideoViewBuilder> videoViewBuilderProvider;

  /**
   * HomeScreenWidgetView is a view type, not a builder type, yet it is stored alongside the widget
   * builders.
   */
  private final Provider<HomeScreenWidgetView> homeScreenWidgetViewProvider;

  /**
   * Likewise a view type, HomeScreenMasterWidgetView, stored among the builders.
   */
  private final Provider<HomeScreenMasterWidgetView> homeScreenMasterWidgetViewProvider;

  /**
   * Only stores the providers; none of them is asked for a value until get() runs.
   */
  public WidgetBuilderRegistryFactory(
      Provider<Context> contextProvider,
      Provider<AnimationViewBuilder> animationViewBuilderProvider,
      Provider<AudioViewBuilder> audioViewBuilderProvider,
      Provider<GalleryViewBuilder> galleryViewBuilderProvider,
      Provider<HtmlPageViewBuilder> htmlPageViewBuilderProvider,
      Provider<ImageViewBuilder> imageViewBuilderProvider,
      Provider<LinkViewBuilder> linkViewBuilderProvider,
      Provider<PopoverViewBuilder> popoverViewBuilderProvider,
      Provider<SwipeGalleryViewBuilder> galleryViewBuilder2Provider,
      Provider<VideoViewBuilder> videoViewBuilderProvider,
      Provider<HomeScreenWidgetView> homeScreenWidgetViewProvider,
      Provider<HomeScreenMasterWidgetView> homeScreenMasterWidgetViewProvider) {
    this.contextProvider = contextProvider;
    this.animationViewBuilderProvider = animationViewBuilderProvider;
    this.audioViewBuilderProvider = audioViewBuilderProvider;
    this.galleryViewBuilderProvider = galleryViewBuilderProvider;
    this.htmlPageViewBuilderProvider = htmlPageViewBuilderProvider;
    this.imageViewBuilderProvider = imageViewBuilderProvider;
    this.linkViewBuilderProvider = linkViewBuilderProvider;
    this.popoverViewBuilderProvider = popoverViewBuilderProvider;
    this.galleryViewBuilder2Provider = galleryViewBuilder2Provider;
    this.videoViewBuilderProvider = videoViewBuilderProvider;
    this.homeScreenWidgetViewProvider = homeScreenWidgetViewProvider;
    this.homeScreenMasterWidgetViewProvider = homeScreenMasterWidgetViewProvider;
  }

  @Override
  public WidgetBuilderRegistry get() {
    // Each of the twelve parameters has a distinct Provider type argument, so swapping two
    // arguments here fails to compile instead of wiring the wrong builder.
    return newInstance(contextProvider, animationViewBuilderProvider, audioViewBuilderProvider, galleryViewBuilderProvider, htmlPageViewBuilderProvider, imageViewBuilderProvider, linkViewBuilderProvider, popoverViewBuilderProvider, galleryViewBuilder2Provider, videoViewBuilderProvider, homeScreenWidgetViewProvider, homeScreenMasterWidgetViewProvider);
  }

  /**
   * Returns a factory over the same providers without building any registry yet.
   */
  public static WidgetBuilderRegistryFactory create(
      Provider<Context> contextProvider,
      Provider<AnimationViewBuilder> animationViewBuilderProvider,
      Provider<AudioViewBuilder> audioViewBuilderProvider,
      Provider<GalleryViewBuilder> galleryViewBuilderProvider,
      Provider<HtmlPageViewBuilder> htmlPageViewBuilderProvider,
      Provider<ImageViewBuilder> imageViewBuilderProvider,
      Provider<LinkViewBuilder> linkViewBuilderProvider,
      Provider<PopoverViewBuilder> popoverViewBuilderProvider,
      Provider<SwipeGalleryViewBuilder> galleryViewBuilder2Provider,
      Provider<VideoViewBuilder> videoViewBuilderProvider,
      Provider<HomeScreenWidgetView> homeScreenWidgetViewProvider,
      Provider<HomeScreenMasterWidgetView> homeScreenMasterWidgetViewProvider) {
    return new WidgetBuilderRegistryFactory(contextProvider, animationViewBuilderProvider, audioViewBuilderProvider, galleryViewBuilderProvider, htmlPageViewBuilderProvider, imageViewBuilderProvider, linkViewBuilderProvider, popoverViewBuilderProvider, galleryViewBuilder2Provider, videoViewBuilderProvider, homeScreenWidgetViewProvider, homeScreenMasterWidgetViewProvider);
  }

  /**
   * Parameter names do not match the registry fields. galleryViewBuilder fills
   * mFlipperGalleryBuilder, swipeGalleryBuilder (SwipeGalleryViewBuilder) fills mSwipeGalleryBuilder,
   * homeScreenBuilder fills mHomeScreenBuilder and masterWidgetBuilder keeps its name.
   */
  public static WidgetBuilderRegistry newInstance(Provider<Context> context,
      Provider<AnimationViewBuilder> animationViewBuilder,
      Provider<AudioViewBuilder> audioViewBuilder,
      Provider<GalleryViewBuilder> galleryViewBuilder,
      Provider<HtmlPageViewBuilder> htmlPageBuilder, Provider<ImageViewBuilder> imageBuilder,
      Provider<LinkViewBuilder> linkBuilder, Provider<PopoverViewBuilder> popoverBuilder,
      Provider<SwipeGalleryViewBuilder> swipeGalleryBuilder, Provider<VideoViewBuilder> videoBuilder,
      Provider<HomeScreenWidgetView> homeScreenBuilder,
      Provider<HomeScreenMasterWidgetView> masterWidgetBuilder) {
    // The registry is created empty and then filled one field at a time by the calls below.
    WidgetBuilderRegistry instance = new WidgetBuilderRegistry();
    // Each setter writes a different field, so the order of these twelve calls does not change the
    // result. Every provider's get() runs exactly once per newInstance call.
    WidgetBuilderRegistryMembersInjector.injectContext(instance, context.get());
    WidgetBuilderRegistryMembersInjector.injectAnimationBuilder(instance, animationViewBuilder.get());
    WidgetBuilderRegistryMembersInjector.injectAudioBuilder(instance, audioViewBuilder.get());
    WidgetBuilderRegistryMembersInjector.injectFlipperGalleryBuilder(instance, galleryViewBuilder.get());
    WidgetBuilderRegistryMembersInjector.injectHtmlPageBuilder(instance, htmlPageBuilder.get());
    WidgetBuilderRegistryMembersInjector.injectImageBuilder(instance, imageBuilder.get());
    WidgetBuilderRegistryMembersInjector.injectLinkBuilder(instance, linkBuilder.get());
    WidgetBuilderRegistryMembersInjector.injectPopoverBuilder(instance, popoverBuilder.get());
    WidgetBuilderRegistryMembersInjector.injectSwipeGalleryBuilder(instance, swipeGalleryBuilder.get());
    WidgetBuilderRegistryMembersInjector.injectVideoBuilder(instance, videoBuilder.get());
    // From here on the two home screen views are filled into the same registry as the article
    // widget builders.
    WidgetBuilderRegistryMembersInjector.injectHomeScreenBuilder(instance, homeScreenBuilder.get());
    WidgetBuilderRegistryMembersInjector.injectMasterWidgetBuilder(instance, masterWidgetBuilder.get());
    // The returned registry has all twelve fields assigned from this call's providers.
    return instance;
  }
}
