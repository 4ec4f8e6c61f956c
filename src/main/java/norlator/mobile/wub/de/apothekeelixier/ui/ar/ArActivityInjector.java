/*
 * Populates the injected fields of an ArActivity for Dagger. The constructor keeps one provider
 * per field. injectMembers resolves each provider and routes its value through a matching static
 * setter, which assigns the activity field directly. Each static setter can also be called on its
 * own to set a single field without building an injector.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.ar;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.scan.detection.ImageMatcher;
import norlator.mobile.wub.de.apothekeelixier.utils.CameraPreviewSizes;
import norlator.mobile.wub.de.apothekeelixier.utils.PznValidator;
import javax.inject.Provider;

public final class ArActivityInjector implements MembersInjector<ArActivity> {
    /**
     * Each static setter writes one activity field with no checks, so a null argument leaves that
     * field null.
     */
    public static void setBarcodeListener(ArActivity arActivity, GuardedDetectionListener guardedDetectionListener) {
        arActivity.barcodeListener = guardedDetectionListener;
    }

    public static void setCameraUtil(ArActivity arActivity, CameraPreviewSizes cameraPreviewSizes) {
        arActivity.cameraUtil = cameraPreviewSizes;
    }

    public static void setDetector(ArActivity arActivity, ImageMatcher imageMatcher) {
        arActivity.detector = imageMatcher;
    }

    /**
     * The FeedbackDialog goes into the field named medPlanErrorScreen, not a field named after its
     * type, so keep this pairing if either side is renamed.
     */
    public static void setMedPlanErrorScreen(ArActivity arActivity, FeedbackDialog feedbackDialog) {
        arActivity.medPlanErrorScreen = feedbackDialog;
    }

    public static void setMedicationPlanScreen(ArActivity arActivity, MedPlanScreen medPlanScreen) {
        arActivity.medicationPlanScreen = medPlanScreen;
    }

    public static void setModelFactory(ArActivity arActivity, ViewModelProvider.Factory factory) {
        arActivity.modelFactory = factory;
    }

    public static void setPznUtil(ArActivity arActivity, PznValidator pznValidator) {
        arActivity.pznUtil = pznValidator;
    }

    /**
     * There is one provider per injected field. Each is held for the injector's lifetime and
     * queried again on every injectMembers call.
     */
    private final Provider<GuardedDetectionListener> guardedDetectionListenerProvider;
    private final Provider<CameraPreviewSizes> cameraPreviewSizesProvider;
    private final Provider<ImageMatcher> imageMatcherProvider;
    private final Provider<FeedbackDialog> feedbackDialogProvider;
    private final Provider<MedPlanScreen> medPlanScreenProvider;
    private final Provider<ViewModelProvider.Factory> factoryProvider;
    private final Provider<PznValidator> pznValidatorProvider;

    /**
     * Every parameter has a distinct type, so a misordered argument fails to compile rather than
     * landing in the wrong field.
     */
    public ArActivityInjector(Provider<GuardedDetectionListener> guardedDetectionListenerProvider, Provider<CameraPreviewSizes> cameraPreviewSizesProvider, Provider<ImageMatcher> imageMatcherProvider, Provider<FeedbackDialog> feedbackDialogProvider, Provider<MedPlanScreen> medPlanScreenProvider, Provider<ViewModelProvider.Factory> factoryProvider, Provider<PznValidator> pznValidatorProvider) {
        this.guardedDetectionListenerProvider = guardedDetectionListenerProvider;
        this.cameraPreviewSizesProvider = cameraPreviewSizesProvider;
        this.imageMatcherProvider = imageMatcherProvider;
        this.feedbackDialogProvider = feedbackDialogProvider;
        this.medPlanScreenProvider = medPlanScreenProvider;
        this.factoryProvider = factoryProvider;
        this.pznValidatorProvider = pznValidatorProvider;
    }

    /**
     * Returns the injector typed as the MembersInjector interface, so callers only see
     * injectMembers.
     */
    public static MembersInjector<ArActivity> create(Provider<GuardedDetectionListener> guardedDetectionListenerProvider, Provider<CameraPreviewSizes> cameraPreviewSizesProvider, Provider<ImageMatcher> imageMatcherProvider, Provider<FeedbackDialog> feedbackDialogProvider, Provider<MedPlanScreen> medPlanScreenProvider, Provider<ViewModelProvider.Factory> factoryProvider, Provider<PznValidator> pznValidatorProvider) {
        return new ArActivityInjector(guardedDetectionListenerProvider, cameraPreviewSizesProvider, imageMatcherProvider, feedbackDialogProvider, medPlanScreenProvider, factoryProvider, pznValidatorProvider);
    }

    @Override
    public void injectMembers(ArActivity instance) {
        // Providers are resolved and assigned one at a time in this order. If a provider throws,
        // the fields set before it keep their new values and the later fields stay as they were.
        setBarcodeListener(instance, guardedDetectionListenerProvider.get());
        setCameraUtil(instance, cameraPreviewSizesProvider.get());
        setDetector(instance, imageMatcherProvider.get());
        setMedPlanErrorScreen(instance, feedbackDialogProvider.get());
        setMedicationPlanScreen(instance, medPlanScreenProvider.get());
        setModelFactory(instance, factoryProvider.get());
        setPznUtil(instance, pznValidatorProvider.get());
    }
}
