/*
 * Turns pushed byte chunks into a pull-style InputStream for a reader on another thread. The
 * producer calls addChunk: the first chunk becomes the current buffer and fixes the total length,
 * and later chunks wait in a bounded queue whose put blocks while it is full. read serves the
 * current buffer, takes the next chunk when it is used up, and returns -1 once the total length
 * has been read.
 */
package norlator.mobile.wub.de.apothekeelixier.download

import norlator.mobile.wub.de.apothekeelixier.utils.AppLog
import java.io.InputStream
import java.io.InterruptedIOException
import java.util.concurrent.ArrayBlockingQueue

class ChunkInputStream(queueLength : Int) : InputStream() {

    private var chunkQueue = ArrayBlockingQueue<FileChunk>(queueLength)
    private var firstChunkPending = true
    private var currentChunk : ByteArray = ByteArray(0)
    private var chunkSize = 0
    private var chunkPosition = 0
    private var totalSize = 0
    /**
     * Counts bytes handed out; with totalSize 3, reads one to three return bytes and the fourth
     * returns -1.
     */
    private var readCount = 0

    fun addChunk(event : FileChunk) {
        if (firstChunkPending) {
            currentChunk = event.chunk
            chunkSize = event.size
            totalSize = event.total
            firstChunkPending = false
        } else {
            try {
                chunkQueue.put(event)
            } catch (ex : InterruptedException) {
                AppLog.error("EOF, ChunkInputStream  add interrupted", ex)
            }
        }
    }

    @Synchronized override fun read(): Int {
        readCount += 1

        // addChunk must supply the first chunk before any read, since totalSize is 0 until then
        // and read would report end of stream.
        if (totalSize < readCount){
            AppLog.verbose("EOF, Total size of ChunkInputStream = $totalSize")
            return -1
        }

        // Uses the chunk's size, not its array length, so bytes past size are never returned; take
        // blocks until a chunk is queued.
        if (chunkSize - chunkPosition <= 0) {
            try {
                val next = chunkQueue.take()
                currentChunk = next.chunk
                chunkSize = next.size
                chunkPosition = 0
            }  catch (ex : InterruptedException) {
                AppLog.error("EOF, ChunkInputStream Interrupted", ex)
                readCount -= 1
                Thread.currentThread().interrupt()
                throw InterruptedIOException("ChunkInputStream interrupted")
            }
        }

        return 0xFF and currentChunk[chunkPosition++].toInt()
    }

    override fun read(buffer: ByteArray): Int {
        return read(buffer, 0, buffer.size)
    }

    override fun read(buffer: ByteArray, off: Int, len: Int): Int {
        var i = 0
        // Blocks until len bytes are read or the stream ends, and returns -1 only when nothing was
        // read.
        while (i < len) {
            val c = read()
            if (c == -1) {
                return if (i == 0) -1 else i
            }
            buffer[off + i] = c.toByte()
            i += 1
        }
        return len
    }
}
