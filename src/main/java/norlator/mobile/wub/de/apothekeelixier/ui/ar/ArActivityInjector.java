package norlator.mobile.wub.de.apothekeelixier.ui.ar;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.scan.detection.ImageMatcher;
import norlator.mobile.wub.de.apothekeelixier.utils.CameraPreviewSizes;
import norlator.mobile.wub.de.apothekeelixier.utils.PznValidator;

/**
 * Each setter writes one ArActivity field directly with no null check, so those fields must stay
 * non-private. Calling a setter again replaces the earlier value. The setters are independent of
 * each other, so their call order does not matter.
 */
public final class ArActivityInjector implements MembersInjector<ArActivity> {
    public static void setBarcodeListener(ArActivity arActivity, GuardedDetectionListener guardedDetectionListener) {
        arActivity.barcodeListener = guardedDetectionListener;
    }

    public static void setCameraUtil(ArActivity arActivity, CameraPreviewSizes cameraPreviewSizes) {
        arActivity.cameraUtil = cameraPreviewSizes;
    }

    public static void setDetector(ArActivity arActivity, ImageMatcher imageMatcher) {
        arActivity.detector = imageMatcher;
    }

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
}
