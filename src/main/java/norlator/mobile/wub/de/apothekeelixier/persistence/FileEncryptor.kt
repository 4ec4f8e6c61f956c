/*
 * Encrypts a file into a stream and decrypts a stream into a file with AES in CBC mode, using a
 * key derived from the password by PBKDF2. Both directions get their key from deriveKey and share
 * one byte array as salt and IV, so data decrypts only with the password used to encrypt it.
 * Cipher setup failures are rethrown as java.lang.Error, and both methods close the caller's
 * stream as well as their own.
 */
package norlator.mobile.wub.de.apothekeelixier.persistence

import org.apache.commons.io.IOUtils
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.spec.InvalidKeySpecException
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.CipherOutputStream
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.inject.Inject

class FileEncryptor @Inject constructor() {
    // Used both as the PBKDF2 salt and as the CBC IV.
    private val iv: ByteArray = "dfjkxzcuwefzdfad".toByteArray()

    /**
     * Runs PBKDF2-HMAC-SHA1 over the password with the shared salt, so the same password always
     * yields the same 128-bit key for encrypt and decrypt.
     */
    fun deriveKey(password: String): SecretKey {
        return try {
            val pwd = password.toCharArray()
            val factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
            // Iteration count 1 and length 128 bits are part of the stored format: changing either
            // one, or the salt bytes, derives a different key and existing files no longer
            // decrypt.
            val spec = PBEKeySpec(pwd, iv, 1, 128)
            factory.generateSecret(spec)
        } catch (e: NoSuchAlgorithmException) {
            // Error is not an Exception, so callers catching Exception do not see these failures.
            throw Error("Unsupported algorithm used", e)
        } catch (e: InvalidKeySpecException) {
            throw Error("Unsupported parameter", e)
        }
    }

    fun encrypt(password: String, src: File, dst: OutputStream) {
        var ins: InputStream? = null
        var out: OutputStream? = null

        try {
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            // The ciphertext stores no IV, so decrypt must initialise with the same iv field for
            // the first block to come out right.
            cipher.init(Cipher.ENCRYPT_MODE, deriveKey(password), IvParameterSpec(iv))

            ins = src.inputStream().buffered()
            // The final padded block is only written when this stream is closed in the finally
            // block, and that close also closes the caller's dst.
            out = CipherOutputStream(dst.buffered(), cipher)
            ins.copyTo(out)

        } catch (e: InvalidKeyException) {
            throw Error("Unsupported key used", e)
        } catch (e: NoSuchAlgorithmException) {
            throw Error("Unsupported algorithm used", e)
        } catch (e: NoSuchPaddingException) {
            throw Error("Unsupported padding used", e)
        } catch (e: InvalidAlgorithmParameterException) {
            throw Error("Unsupported parameter", e)
        } catch (e: Exception) {
            // Any other failure, such as an IOException while opening or reading src, is printed
            // and rethrown as Error, so encrypt throws no checked exceptions.
            e.printStackTrace()
            throw Error(e)
        } finally {
            // closeQuietly ignores null, which covers a failure before the streams were opened.
            IOUtils.closeQuietly(ins)
            IOUtils.closeQuietly(out)
        }
    }

    /**
     * Unlike encrypt, IOExceptions from reading src or writing dst reach the caller; only cipher
     * setup failures become Error.
     */
    @Throws(IOException::class)
    fun decrypt(password: String, src: InputStream, dst: File) {
        var int: InputStream? = null
        var out: OutputStream? = null

        try {
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            cipher.init(Cipher.DECRYPT_MODE, deriveKey(password), IvParameterSpec(iv))

            // Bytes are decrypted as copyTo reads them, and closing this stream in finally also
            // closes the caller's src.
            int = CipherInputStream(src.buffered(), cipher)
            // Opening dst creates the file or truncates an existing one before any data is
            // written.
            out = dst.outputStream().buffered()
            int.copyTo(out)

        } catch (e: InvalidKeyException) {
            throw Error("Unsupported key used", e)
        } catch (e: NoSuchAlgorithmException) {
            throw Error("Unsupported algorithm used", e)
        } catch (e: NoSuchPaddingException) {
            throw Error("Unsupported padding used", e)
        } catch (e: InvalidAlgorithmParameterException) {
            throw Error("Unsupported parameter", e)
        } finally {
            IOUtils.closeQuietly(int)
            IOUtils.closeQuietly(out)
        }
    }
}
