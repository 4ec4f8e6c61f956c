/*
 * Compares a local layout zip version (the receiver) with one from the network. isValidLayoutZip
 * needs equal major and minor, and the other three checks add a patch comparison. For example,
 * local 2.3.1 against network 2.3.4 makes isNewerLayoutZip true, while against 2.4.0 every check
 * is false.
 */
package norlator.mobile.wub.de.apothekeelixier.utils

fun SemanticVersion.isNewerLayoutZip(fromNetwork: SemanticVersion): Boolean =
    this.isValidLayoutZip(fromNetwork) && this.patch < fromNetwork.patch

fun SemanticVersion.isSameOrNewerLayoutZip(fromNetwork: SemanticVersion): Boolean =
    this.isValidLayoutZip(fromNetwork) && this.patch <= fromNetwork.patch

fun SemanticVersion.isSameStyleVersion(fromNetwork: SemanticVersion): Boolean =
    this.isValidLayoutZip(fromNetwork) && this.patch == fromNetwork.patch

fun SemanticVersion.isValidLayoutZip(fromNetwork: SemanticVersion): Boolean =
    this.major == fromNetwork.major && this.minor == fromNetwork.minor
