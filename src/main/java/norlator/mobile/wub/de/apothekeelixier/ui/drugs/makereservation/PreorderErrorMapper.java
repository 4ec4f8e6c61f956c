/*
 * Translates a preorder error, given as an integer group plus a string code, into Android string
 * resource ids for a title and a message, and keeps a parallel table of error categories. The
 * constructor fills all three two-level maps once, and nothing changes them after that. Callers
 * should ask isErrorKnown first and then call getErrorTitle and getErrorMessage; the getters throw
 * IllegalArgumentException for any pair missing from the table. For example, group 2 with code
 * "1-11" gives R.string.preorder_title_error_2_1_11 and R.string.preorder_error_2_1_11.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation;

import java.util.HashMap;

import mobile.wub.de.StBartholomaeusApotheke.R;
import javax.inject.Inject;

public class PreorderErrorMapper {
    /**
     * The outer key is the error group and the inner key is the code string; the value is a string
     * resource id.
     */
    private final HashMap<Integer, HashMap<String, Integer>> errorMessages = new HashMap<>();
    private final HashMap<Integer, HashMap<String, Integer>> errorTitles = new HashMap<>();
    private final HashMap<Integer, HashMap<String, ErrorType>> errorTypes = new HashMap<>();

    @Inject public PreorderErrorMapper() {
        initErrorTitles();
        initErrorMessages();
        initErrorTypes();
    }

    /**
     * Two-step lookup shared by the title and message getters: group first, then code. A missing
     * group and a missing code throw the same exception, so the caller cannot tell which was
     * absent; the Integer is unboxed on return.
     */
    private int lookup(HashMap<Integer, HashMap<String, Integer>> map, int errorGroup, String errorCode) {
        HashMap<String, Integer> messageMapPerErrorId = map.get(errorGroup);

        if (messageMapPerErrorId == null) {
            throw new IllegalArgumentException("Does not have translation for given parameters - check first with isErrorKnown");
        }

        Integer messageId = messageMapPerErrorId.get(errorCode);

        if (messageId == null) {
            throw new IllegalArgumentException("Does not have translation for given parameters - check first with isErrorKnown");
        }

        return messageId;
    }

    /**
     * Group 2 holds the form and personal-data codes, while groups 3 and 5 hold only code "0-0",
     * mapped to LIMIT_REACHED. The one local variable is reused for each inner map.
     */
    private void initErrorTypes() {
        HashMap<String, ErrorType> errorGroup2Codes = new HashMap<>();
        errorGroup2Codes.put("1-1", ErrorType.FORM);
        errorGroup2Codes.put("1-11", ErrorType.PERSONAL_DATA);
        errorGroup2Codes.put("1-13", ErrorType.PERSONAL_DATA);
        errorGroup2Codes.put("1-24", ErrorType.PERSONAL_DATA);
        errorGroup2Codes.put("1-25", ErrorType.PERSONAL_DATA);
        errorGroup2Codes.put("2-1", ErrorType.FORM);
        errorGroup2Codes.put("2-2", ErrorType.FORM);
        errorGroup2Codes.put("3-1", ErrorType.FORM);
        errorGroup2Codes.put("3-2", ErrorType.FORM);
        errorGroup2Codes.put("4-1", ErrorType.FORM);
        errorGroup2Codes.put("4-2", ErrorType.FORM);
        errorGroup2Codes.put("4-3", ErrorType.FORM);
        errorGroup2Codes.put("4-5", ErrorType.FORM);
        errorGroup2Codes.put("5-3", ErrorType.FORM);
        errorTypes.put(2, errorGroup2Codes);

        // A fresh map is needed here; reusing the previous one would also put "0-0" into group 2's
        // map.
        errorGroup2Codes = new HashMap<>();
        errorGroup2Codes.put("0-0", ErrorType.LIMIT_REACHED);
        errorTypes.put(3, errorGroup2Codes);

        errorGroup2Codes = new HashMap<>();
        errorGroup2Codes.put("0-0", ErrorType.LIMIT_REACHED);
        errorTypes.put(5, errorGroup2Codes);
    }

    /**
     * Uses the same keys as the title and type tables, so every pair with a title also has a
     * message. Resource names follow group and code; for example, group 3 with "0-0" maps to
     * preorder_error_3_0_0.
     */
    private void initErrorMessages() {
        HashMap<String, Integer> errorGroup2Codes = new HashMap<>();
        errorGroup2Codes.put("1-1", R.string.preorder_error_2_1_1);
        errorGroup2Codes.put("1-11", R.string.preorder_error_2_1_11);
        errorGroup2Codes.put("1-13", R.string.preorder_error_2_1_13);
        errorGroup2Codes.put("1-24", R.string.preorder_error_2_1_24);
        errorGroup2Codes.put("1-25", R.string.preorder_error_2_1_25);
        errorGroup2Codes.put("2-1", R.string.preorder_error_2_2_1);
        errorGroup2Codes.put("2-2", R.string.preorder_error_2_2_2);
        errorGroup2Codes.put("3-1", R.string.preorder_error_2_3_1);
        errorGroup2Codes.put("3-2", R.string.preorder_error_2_3_2);
        errorGroup2Codes.put("4-1", R.string.preorder_error_2_4_1);
        errorGroup2Codes.put("4-2", R.string.preorder_error_2_4_2);
        errorGroup2Codes.put("4-3", R.string.preorder_error_2_4_3);
        errorGroup2Codes.put("4-5", R.string.preorder_error_2_4_5);
        errorGroup2Codes.put("5-3", R.string.preorder_error_2_5_3);
        errorMessages.put(2, errorGroup2Codes);

        errorGroup2Codes = new HashMap<>();
        errorGroup2Codes.put("0-0", R.string.preorder_error_3_0_0);
        errorMessages.put(3, errorGroup2Codes);

        errorGroup2Codes = new HashMap<>();
        errorGroup2Codes.put("0-0", R.string.preorder_error_5_0_0);
        errorMessages.put(5, errorGroup2Codes);
    }

    private void initErrorTitles() {
        HashMap<String, Integer> errorGroup2Codes = new HashMap<>();
        errorGroup2Codes.put("1-1", R.string.preorder_title_error_2_1_1);
        errorGroup2Codes.put("1-11", R.string.preorder_title_error_2_1_11);
        errorGroup2Codes.put("1-13", R.string.preorder_title_error_2_1_13);
        errorGroup2Codes.put("1-24", R.string.preorder_title_error_2_1_24);
        errorGroup2Codes.put("1-25", R.string.preorder_title_error_2_1_25);
        errorGroup2Codes.put("2-1", R.string.preorder_title_error_2_2_1);
        errorGroup2Codes.put("2-2", R.string.preorder_title_error_2_2_2);
        errorGroup2Codes.put("3-1", R.string.preorder_title_error_2_3_1);
        errorGroup2Codes.put("3-2", R.string.preorder_title_error_2_3_2);
        errorGroup2Codes.put("4-1", R.string.preorder_title_error_2_4_1);
        errorGroup2Codes.put("4-2", R.string.preorder_title_error_2_4_2);
        errorGroup2Codes.put("4-3", R.string.preorder_title_error_2_4_3);
        errorGroup2Codes.put("4-5", R.string.preorder_title_error_2_4_5);
        errorGroup2Codes.put("5-3", R.string.preorder_title_error_2_5_3);

        errorTitles.put(2, errorGroup2Codes);

        errorGroup2Codes = new HashMap<>();
        errorGroup2Codes.put("0-0", R.string.preorder_title_error_3_0_0);
        errorTitles.put(3, errorGroup2Codes);

        errorGroup2Codes = new HashMap<>();
        errorGroup2Codes.put("0-0", R.string.preorder_title_error_5_0_0);
        errorTitles.put(5, errorGroup2Codes);
    }

    public int getErrorMessage(int errorGroup, String errorCode) {
        return lookup(errorMessages, errorGroup, errorCode);
    }

    public int getErrorTitle(int errorGroup, String errorCode) {
        return lookup(errorTitles, errorGroup, errorCode);
    }

    /**
     * Requires both a title and a message, so a pair found in only one table returns false. For
     * group 4, or for "0-0" under group 2, the outer or inner containsKey fails and the result is
     * false; a null code is simply not found.
     */
    public boolean isErrorKnown(int errorGroup, String errorCode) {
        boolean isTitlePresent = errorTitles.containsKey(errorGroup) && errorTitles.get(errorGroup).containsKey(errorCode);
        boolean isMessagePresent = errorMessages.containsKey(errorGroup) && errorMessages.get(errorGroup).containsKey(errorCode);

        return isMessagePresent && isTitlePresent;
    }

    /**
     * Category of a known error: FORM and PERSONAL_DATA for group 2, LIMIT_REACHED for groups 3
     * and 5.
     */
    public enum ErrorType {
        FORM, PERSONAL_DATA, LIMIT_REACHED
    }
}
