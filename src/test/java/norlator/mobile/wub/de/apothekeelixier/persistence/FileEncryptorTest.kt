/*
 * Writes 1000 known bytes to a temporary file and encrypts them with one password into memory,
 * then checks that the output's first bytes differ from the data. Decrypting with the same
 * password must give the data back. Decrypting with another password must throw or write something
 * else.
 */
package norlator.mobile.wub.de.apothekeelixier.persistence

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.ByteArrayOutputStream

/** The backup file is encrypted with the password and only that password restores it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class) // App itself is not in the build yet
class FileEncryptorTest {

    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun restoresWithThePasswordAndRefusesAnother() {
        // Each byte is its index times 7, cut to a byte: index 40 gives 280, stored as 24.
        val data = ByteArray(1000) { (it * 7).toByte() }
        val src = folder.newFile("backup.zip").apply { writeBytes(data) }
        val encrypted = ByteArrayOutputStream().also { FileEncryptor().encrypt("geheim123", src, it) }.toByteArray()
        // copyOf cuts the output to 1000 bytes, or pads it with zeros if it is shorter.
        assertFalse(encrypted.copyOf(data.size).contentEquals(data))

        val restored = folder.newFile("restored.zip")
        FileEncryptor().decrypt("geheim123", encrypted.inputStream(), restored)
        assertArrayEquals(data, restored.readBytes())

        val wrong = folder.newFile("wrong.zip")
        val refused = runCatching { FileEncryptor().decrypt("falsch", encrypted.inputStream(), wrong) }
        // Fails only when decrypt succeeds and writes exactly the original bytes.
        assertFalse(refused.isSuccess && wrong.readBytes().contentEquals(data))
    }
}
