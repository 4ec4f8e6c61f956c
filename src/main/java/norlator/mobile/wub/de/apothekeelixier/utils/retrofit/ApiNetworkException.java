/*
 * IOException subtype with no members, usable as a distinct network-error type.
 */
package norlator.mobile.wub.de.apothekeelixier.utils.retrofit;

import java.io.IOException;

public final class ApiNetworkException extends IOException {
}
