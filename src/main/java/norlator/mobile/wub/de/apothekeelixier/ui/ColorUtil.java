package norlator.mobile.wub.de.apothekeelixier.ui;

import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

public final class ColorUtil {
    public static final int tint(int i) {
        return tintInternal(i);
    }

    // Returns the same color with its alpha lowered by 33.
    private static final int tintInternal(int i) {
        // Example: alpha 255 becomes 222. An input alpha below 33 gives alpha 0.
        return ColorUtils.setAlphaComponent(i, Math.max(0, Color.alpha(i) - (int) 33.28));
    }
}
