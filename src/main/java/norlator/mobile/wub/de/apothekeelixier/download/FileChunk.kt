/*
 * Holds bytes, their valid count, and the total download length.
 */
package norlator.mobile.wub.de.apothekeelixier.download

data class FileChunk(val chunk: ByteArray, val size: Int, val total: Int)
