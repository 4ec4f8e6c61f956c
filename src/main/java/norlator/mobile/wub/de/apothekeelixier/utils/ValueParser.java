/*
 * Parses comma-separated numbers wrapped in braces into a color, rectangle or point; colors may
 * also use parentheses.
 */
package norlator.mobile.wub.de.apothekeelixier.utils;

import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;

public class ValueParser {

    public static int parseColor(String color) {
        // Fewer than four parts throws ArrayIndexOutOfBoundsException, and a part that is not a
        // number throws NumberFormatException.
        String[] values = color.replaceAll("[()]|[{}]| ", "").split(",");
        int r = Integer.valueOf(values[0]);
        int g = Integer.valueOf(values[1]);
        int b = Integer.valueOf(values[2]);
        // Alpha is a fraction scaled to 0-255 and truncated: "(255, 128, 0, 0.5)" gives alpha 127.
        int a = (int) (Double.valueOf(values[3]) * 255);
        return Color.argb(a, r, g, b);
    }

    public static Rect parseRect(String rect) {
        String[] values = rect.replaceAll("[{}]| ", "").split(",");
        int left = Integer.valueOf(values[0]);
        int top = Integer.valueOf(values[1]);
        int width = Integer.valueOf(values[2]);
        int height = Integer.valueOf(values[3]);
        // The third and fourth values are width and height: "{10, 20, 30, 40}" gives a right edge
        // of 40 and a bottom edge of 60.
        return new Rect(left, top, left + width, top + height);
    }

    public static Point parsePoint(String size) {
        String[] values = size.replaceAll("[{}]| ", "").split(",");
        int width = Integer.valueOf(values[0]);
        int height = Integer.valueOf(values[1]);
        return new Point(width, height);
    }
}
