/*
 * Fills the twelve injectable fields of an existing WidgetBuilderRegistry. injectMembers reads
 * each of its twelve providers once and hands the value to the matching static setter.
 * WidgetBuilderRegistryFactory.newInstance calls the same setters directly, so these setters are
 * where the registry's field names are written for both paths. Each setter assigns its field
 * directly, which relies on the field being visible within this package.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.viewbuilders;

import android.content.Context;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.ui.homescreen.masterwidget.HomeScreenMasterWidgetView;
import norlator.mobile.wub.de.apothekeelixier.ui.homescreen.masterwidget.HomeScreenWidgetView;

import javax.inject.Provider;

public final class WidgetBuilderRegistryMembersInjector implements MembersInjector<WidgetBuilderRegistry> {
    /**
     * Each provider field is named after the registry field it feeds, without the "m" prefix; for
     * example, flipperGalleryBuilderProvider feeds mFlipperGalleryBuilder.
     */
    private final Provider<Context> contextProvider;
    private final Provider<AnimationViewBuilder> animationBuilderProvider;
    private final Provider<AudioViewBuilder> audioBuilderProvider;
    private final Provider<GalleryViewBuilder> flipperGalleryBuilderProvider;
    private final Provider<HtmlPageViewBuilder> htmlPageBuilderProvider;
    private final Provider<ImageViewBuilder> imageBuilderProvider;
    private final Provider<LinkViewBuilder> linkBuilderProvider;
    private final Provider<PopoverViewBuilder> popoverBuilderProvider;
    /**
     * Feeds mSwipeGalleryBuilder, while the GalleryViewBuilder provider above feeds the flipper
     * slot.
     */
    private final Provider<SwipeGalleryViewBuilder> swipeGalleryBuilderProvider;
    private final Provider<VideoViewBuilder> videoBuilderProvider;
    private final Provider<HomeScreenWidgetView> homeScreenBuilderProvider;
    private final Provider<HomeScreenMasterWidgetView> masterWidgetBuilderProvider;

    /**
     * Parameters follow the same order as in WidgetBuilderRegistryFactory. The constructor only
     * stores the providers and calls none of them.
     */
    public WidgetBuilderRegistryMembersInjector(Provider<Context> contextProvider,
            Provider<AnimationViewBuilder> animationBuilderProvider,
            Provider<AudioViewBuilder> audioBuilderProvider,
            Provider<GalleryViewBuilder> flipperGalleryBuilderProvider,
            Provider<HtmlPageViewBuilder> htmlPageBuilderProvider,
            Provider<ImageViewBuilder> imageBuilderProvider,
            Provider<LinkViewBuilder> linkBuilderProvider,
            Provider<PopoverViewBuilder> popoverBuilderProvider,
            Provider<SwipeGalleryViewBuilder> swipeGalleryBuilderProvider,
            Provider<VideoViewBuilder> videoBuilderProvider,
            Provider<HomeScreenWidgetView> homeScreenBuilderProvider,
            Provider<HomeScreenMasterWidgetView> masterWidgetBuilderProvider) {
        this.contextProvider = contextProvider;
        this.animationBuilderProvider = animationBuilderProvider;
        this.audioBuilderProvider = audioBuilderProvider;
        this.flipperGalleryBuilderProvider = flipperGalleryBuilderProvider;
        this.htmlPageBuilderProvider = htmlPageBuilderProvider;
        this.imageBuilderProvider = imageBuilderProvider;
        this.linkBuilderProvider = linkBuilderProvider;
        this.popoverBuilderProvider = popoverBuilderProvider;
        this.swipeGalleryBuilderProvider = swipeGalleryBuilderProvider;
        this.videoBuilderProvider = videoBuilderProvider;
        this.homeScreenBuilderProvider = homeScreenBuilderProvider;
        this.masterWidgetBuilderProvider = masterWidgetBuilderProvider;
    }

    /**
     * Overwrites whatever the twelve fields already hold. A second call fetches from every
     * provider again and replaces all twelve values.
     */
    @Override
    public void injectMembers(WidgetBuilderRegistry instance) {
        injectContext(instance, contextProvider.get());
        injectAnimationBuilder(instance, animationBuilderProvider.get());
        injectAudioBuilder(instance, audioBuilderProvider.get());
        injectFlipperGalleryBuilder(instance, flipperGalleryBuilderProvider.get());
        injectHtmlPageBuilder(instance, htmlPageBuilderProvider.get());
        injectImageBuilder(instance, imageBuilderProvider.get());
        injectLinkBuilder(instance, linkBuilderProvider.get());
        injectPopoverBuilder(instance, popoverBuilderProvider.get());
        injectSwipeGalleryBuilder(instance, swipeGalleryBuilderProvider.get());
        injectVideoBuilder(instance, videoBuilderProvider.get());
        injectHomeScreenBuilder(instance, homeScreenBuilderProvider.get());
        injectMasterWidgetBuilder(instance, masterWidgetBuilderProvider.get());
    }

    /**
     * The value is stored as given, with no check or copy.
     */
    public static void injectContext(WidgetBuilderRegistry instance, Context mContext) {
        instance.mContext = mContext;
    }

    /**
     * This setter and those below each touch exactly one field, so a registry field rename only
     * needs the matching setter changed.
     */
    public static void injectAnimationBuilder(WidgetBuilderRegistry instance,
            AnimationViewBuilder mAnimationBuilder) {
        instance.mAnimationBuilder = mAnimationBuilder;
    }

    public static void injectAudioBuilder(WidgetBuilderRegistry instance,
            AudioViewBuilder mAudioBuilder) {
        instance.mAudioBuilder = mAudioBuilder;
    }

    /**
     * GalleryViewBuilder goes into the flipper slot, and SwipeGalleryViewBuilder goes into the swipe
     * slot through injectSwipeGalleryBuilder.
     */
    public static void injectFlipperGalleryBuilder(WidgetBuilderRegistry instance,
            GalleryViewBuilder mFlipperGalleryBuilder) {
        // The registry field carries the "Flipper" name even though the value type is
        // GalleryViewBuilder.
        instance.mFlipperGalleryBuilder = mFlipperGalleryBuilder;
    }

    public static void injectHtmlPageBuilder(WidgetBuilderRegistry instance,
            HtmlPageViewBuilder mHtmlPageBuilder) {
        instance.mHtmlPageBuilder = mHtmlPageBuilder;
    }

    public static void injectImageBuilder(WidgetBuilderRegistry instance,
            ImageViewBuilder mImageBuilder) {
        instance.mImageBuilder = mImageBuilder;
    }

    public static void injectLinkBuilder(WidgetBuilderRegistry instance,
            LinkViewBuilder mLinkBuilder) {
        instance.mLinkBuilder = mLinkBuilder;
    }

    public static void injectPopoverBuilder(WidgetBuilderRegistry instance,
            PopoverViewBuilder mPopoverBuilder) {
        instance.mPopoverBuilder = mPopoverBuilder;
    }

    public static void injectSwipeGalleryBuilder(WidgetBuilderRegistry instance,
            SwipeGalleryViewBuilder mSwipeGalleryBuilder) {
        // The other gallery slot, filled with a SwipeGalleryViewBuilder.
        instance.mSwipeGalleryBuilder = mSwipeGalleryBuilder;
    }

    public static void injectVideoBuilder(WidgetBuilderRegistry instance,
            VideoViewBuilder mVideoBuilder) {
        instance.mVideoBuilder = mVideoBuilder;
    }

    public static void injectHomeScreenBuilder(WidgetBuilderRegistry instance,
            HomeScreenWidgetView mHomeScreenBuilder) {
        // The field is named as a builder but holds a HomeScreenWidgetView.
        instance.mHomeScreenBuilder = mHomeScreenBuilder;
    }

    public static void injectMasterWidgetBuilder(WidgetBuilderRegistry instance,
            HomeScreenMasterWidgetView masterWidgetBuilder) {
        // The one registry field here that has no "m" prefix, so its setter parameter keeps the
        // bare name.
        instance.masterWidgetBuilder = masterWidgetBuilder;
    }
}
