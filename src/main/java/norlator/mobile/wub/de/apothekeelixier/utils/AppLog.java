/*
 * Holds static logging switches and builds log text marked with the calling code's position. The
 * per-level flags are derived from level, once at class load and again in configure. Each public
 * method checks its flag and then derives the caller's class name and the marked message;
 * logWithTag is gated by the warn flag. Messages stay plain when position info is turned off.
 */
package norlator.mobile.wub.de.apothekeelixier.utils;

import android.util.Log;

public class AppLog {

    private static boolean enabled = true;
    /**
     * enabled is declared first because this initializer reads it; the level is VERBOSE when on
     * and ASSERT when off.
     */
    private static int level = enabled ? Log.VERBOSE : Log.ASSERT;
    private static boolean plainMessages = false;
    private static int extraDepth = 1;
    // Stack depth of the caller of the logging method
    private static int stackOffset = 4;
    /**
     * With level VERBOSE (2), level - 1 is 1, below every threshold from VERBOSE to ERROR, so all
     * five flags are true; with ASSERT (7) it is 6, so all are false.
     */
    private static boolean errorLogging = level - 1 < Log.ERROR;
    private static boolean warnLogging = level - 1 < Log.WARN;
    private static boolean infoLogging = level - 1 < Log.INFO;
    private static boolean debugLogging = level - 1 < Log.DEBUG;
    private static boolean verboseLogging = level - 1 < Log.VERBOSE;

    private static String buildMessage(String message) {
        if (plainMessages) {
            return message;
        }

        // One past the last frame to print; extraDepth frames starting at stackOffset are printed.
        int caller = stackOffset + extraDepth;

        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        StringBuilder stringBuilder = new StringBuilder();

        for (int index = stackOffset; index < caller; index++) {
            if (stackTrace.length > index) {
                if (stackTrace[index].getLineNumber() != 1) {
                    stringBuilder
                            .append('[')
                            .append(stackTrace[index].getFileName())
                            .append(":")
                            .append(stackTrace[index].getMethodName())
                            .append(":").append(stackTrace[index].getLineNumber())
                            .append("] ");
                } else {
                    caller++;
                }
            } else {
                break;
            }
        }

        return stringBuilder.append(message).toString();
    }

    private static String getCallerTag() {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();

        if (stackTrace.length > stackOffset) {
            StackTraceElement currentStackTrace = stackTrace[stackOffset];
            String fullName = currentStackTrace.getClassName();
            // The greedy pattern strips everything up to the last dot, so a.b.Foo$Inner becomes
            // Foo$Inner.
            return fullName.replaceAll(".*\\.", "");
        }

        return "";
    }

    public static void error(String message) {
        if (errorLogging) {
            getCallerTag();
            buildMessage(message);
        }
    }

    public static void error(String message, Throwable throwable) {
        if (errorLogging) {
            getCallerTag();
            buildMessage(message);
        }
    }

    public static void error(String message, Exception exception) {
        if (errorLogging) {
            getCallerTag();
            buildMessage(message);
        }
    }

    public static void info(String message) {
        if (infoLogging) {
            getCallerTag();
            buildMessage(message);
        }
    }

    public static void logWithTag(String callerTag, String message) {
        if (warnLogging) {
            buildMessage(message);
        }
    }

    @SuppressWarnings("unused")
    public static void debug(String message) {
        if (debugLogging) {
            getCallerTag();
            buildMessage(message);
        }
    }

    public static void verbose(String message) {
        if (verboseLogging) {
            getCallerTag();
            buildMessage(message);
        }
    }

    public static void warn(String message) {
        if (warnLogging) {
            getCallerTag();
            buildMessage(message);
        }
    }

    public static void warn(String message, Throwable throwable) {
        if (warnLogging) {
            getCallerTag();
            buildMessage(message);
        }
    }

    /**
     * depth sets how many frames are printed; showPositionInfo set to false makes buildMessage
     * return messages unchanged.
     */
    public static void configure(boolean enableLogging, boolean showPositionInfo, int depth) {
        extraDepth = depth;
        plainMessages = !showPositionInfo;

        enabled = enableLogging;
        level = enabled ? Log.VERBOSE : Log.ASSERT;

        errorLogging = level - 1 < Log.ERROR;
        warnLogging = level - 1 < Log.WARN;
        infoLogging = level - 1 < Log.INFO;
        debugLogging = level - 1 < Log.DEBUG;
        verboseLogging = level - 1 < Log.VERBOSE;
    }
}
