/*
 * Static helpers: a null fallback, a string helper, and accessors that expose the Parcelable
 * creators of InteractionItem and Order.
 */
package norlator.mobile.wub.de.apothekeelixier.utils;

import android.os.Parcelable;

import norlator.mobile.wub.de.apothekeelixier.modules.interaction.domain.InteractionItem;
import norlator.mobile.wub.de.apothekeelixier.modules.preorder.domain.Order;

public class CommonUtils {
    public static <T> T firstNonNull(T first, T second) {
        // Returns second whenever first is null, even when second is also null.
        return first != null ? first : second;
    }


    public static String dropLeadingChars(String string, String leading) {
        String input = leading + string;

        int length = Math.min(string.length(), leading.length());
        return input.substring(length);
    }

    public static Parcelable.Creator<InteractionItem> interactionItemCreator() {
        // Returns the class's CREATOR field as is.
        return InteractionItem.CREATOR;
    }

    public static Parcelable.Creator<Order> orderCreator() {
        return Order.CREATOR;
    }
}
