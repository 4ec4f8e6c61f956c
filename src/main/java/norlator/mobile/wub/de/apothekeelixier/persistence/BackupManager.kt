package norlator.mobile.wub.de.apothekeelixier.persistence

import android.content.Context
import norlator.mobile.wub.de.apothekeelixier.di.json.UserPersistence
import norlator.mobile.wub.de.apothekeelixier.utils.AppLog
import norlator.mobile.wub.de.apothekeelixier.utils.AppStorage
import java.io.BufferedWriter
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException
import java.io.InputStream
import java.io.InvalidObjectException
import java.io.OutputStream
import javax.inject.Inject

/**
 * Class responsible for managing the backup of the user's data.
 *
 * BackupManager is also responsible for resetting the application data.
 *
 * @property context The {@link Context} associated with this class.
 * @param activityContext the context whose files directory holds the temporary working files.
 * @param mDbBackuper copies the database tables to and from the backup database.
 * @param mUserPersistance persistence of the user data.
 * @param mImportEventBus gets notified with `true` after a backup has been imported.
 * @param fileEncrypter encrypts and decrypts the backup file with the password.
 * @param zipper the instance of the [ZipChecksum] to create and verify the backup zip.
 */
class BackupManager @Inject constructor(
        activityContext: Context,
        private val mDbBackuper: DbBackuper,
        private val mUserPersistance: UserPersistence,
        private val mImportEventBus: io.reactivex.processors.PublishProcessor<Boolean>,
        private val fileEncrypter: FileEncryptor,
        private val zipper: ZipChecksum) {

    val context: Context = activityContext

    /**
     * Resets the application and deletes all the user data.
     *
     * It clears the preferences, the repositories and all tables of the database.
     * Failures are logged and not rethrown.
     */
    fun resetApplication() {
        // The reset goes through createBackup. That deletes the backup database, clears
        // preferences and repositories, and empties every drug table. Errors are only logged, so
        // callers cannot tell that a reset failed.
        try {
            mDbBackuper.createBackup()
        } catch (e: Exception) {
            AppLog.error("Exception during application reset ", e)
        }
    }

    /**
     * This will import a backup.
     *
     * @param input The stream of the encrypted backup file.
     * @param password used to decrypt the file.
     *
     * @throws InvalidObjectException if the checksum failed on the zip, hence, you used a wrong password.
     * @throws [IllegalStateException] if no password was given.
     */
    @Throws(IOException::class)
    fun importBackup(input: InputStream, password: String) {
        // Checked before any file is created, so an empty password leaves no temporary files
        // behind.
        checkPassword(password)
        // This millisecond timestamp names both the temporary zip and the working directory;
        // deleteTempFiles rebuilds both names from it.
        val workingDirName = System.currentTimeMillis().toString()

        try {
            // Decode input to a file
            val zipFile = File(context.filesDir, "$workingDirName.zip")
            readEncryptedFile(input, zipFile, password)
            // unzip into temp working dir
            val directory = File(context.filesDir, workingDirName + ".d")
            directory.mkdir()
            // A wrong password surfaces here as an InvalidObjectException from the checksum check,
            // not during decryption.
            val files = verifyZipAndExtract(zipFile, directory)

            // User data
            val userDataFile = File(directory, BACKUP_FILENAME_USER)
            // Steps run as user data, then images, then database. If a later step fails, the
            // earlier ones stay applied.
            restoreUserData(userDataFile)

            // Files (images)
            addBackupFiles(files)

            // DB
            val dbFile = File(directory, BACKUP_FILENAME_DB)
            restoreDbBackup(dbFile)

            // Sent only after all restore steps succeeded; any exception skips it.
            mImportEventBus.onNext(true)

        } finally {
            // Runs on success and on failure, removing both the zip and the extraction directory.
            deleteTempFiles(workingDirName)
        }
    }

    /**
     * This function exports the existing data.
     *
     * The database, the user data and the stored images are zipped and encrypted.
     *
     * @param dst the destination stream the data is going to be sent to. It needs to be already created.
     * @param password used for encryption.
     *
     * @throws [IllegalStateException] if no password was given.
     */
    @Throws(IOException::class)
    fun exportBackup(dst: OutputStream, password: String) {
        checkPassword(password)
        val workingDirName = System.currentTimeMillis().toString()

        try {
            val directory = File(context.filesDir, workingDirName + ".d")
            directory.mkdir()

            // DB
            val dbFile = File(directory, BACKUP_FILENAME_DB)
            // The snapshot file is renamed into the working directory, not copied; a failed rename
            // throws IOException.
            moveDbToDirectory(dbFile)

            // User data
            val userDataFile = File(directory, BACKUP_FILENAME_USER)
            writeUserData(userDataFile)

            val zipFile = File(context.filesDir, "$workingDirName.zip")
            // Images are read directly from AppStorage.imageDirectory and are never copied into
            // the working directory.
            createZip(directory, zipFile)
            writeEncryptedFile(zipFile, dst, password)
        } finally {
            deleteTempFiles(workingDirName)
        }
    }

    /**
     * Unlike resetApplication, this keeps preferences and drug tables. It only drops the backup
     * database and clears the pharmacy and issue repositories.
     */
    fun resetForPharmacyChange() {
        try {
            mDbBackuper.clearBackup()
        } catch (e: Exception) {
            AppLog.error("Exception during changing pharmacy", e)
        }
    }

    private fun verifyZipAndExtract(zipFile: File, directory: File): List<File> {
        // The checksum is verified before extraction, so nothing is unpacked from a zip that fails
        // the check.
        if (!zipper.verify(zipFile)) {
            throw InvalidObjectException("Checksum failed on zip - check password correctness")
        }

        return zipper.unzip(zipFile, directory)
    }

    private fun moveDbToDirectory(dbFile: File) {
        val backupDbFile = mDbBackuper.createBackupFile()
        if (!backupDbFile.renameTo(dbFile)) {
            throw IOException("Failed to move database out of db dir - possibly still open")
        }
    }

    private fun writeEncryptedFile(inputFile: File, out: OutputStream, password: String) {
        // With useDirectCopy the zip is written unencrypted and the password is ignored.
        if (useDirectCopy) {
            val fis = FileInputStream(inputFile)
            fis.copyTo(out)
        } else {
            fileEncrypter.encrypt(password, inputFile, out)
        }
    }

    private fun readEncryptedFile(`in`: InputStream, outputFile: File, password: String) {
        if (useDirectCopy) {
            val out = FileOutputStream(outputFile)
            `in`.copyTo(out)
        } else {
            fileEncrypter.decrypt(password, `in`, outputFile)
        }
    }

    private fun checkPassword(password: String) {
        if (password.isEmpty()) {
            throw IllegalStateException("No password was given")
        }
    }

    private fun addBackupFiles(files: List<File>) {
        org.apache.commons.io.FileUtils.cleanDirectory(AppStorage.imageDirectory)

        files
                .filterNot {
                    // The zip is flat: images sit beside the user and database files. So every
                    // other regular file is treated as an image, and an image with one of these
                    // two names would be skipped.
                    it.isDirectory || it.name == BACKUP_FILENAME_USER || it.name == BACKUP_FILENAME_DB
                }
                .forEach {
                    org.apache.commons.io.FileUtils.copyFileToDirectory(it, AppStorage.imageDirectory)
                }
    }

    private fun writeUserData(outputFile: File) {
        BufferedWriter(FileWriter(outputFile)).use { out ->
            val userJson: String? = mUserPersistance.readJson()
            // A missing user JSON is written as the literal text "null", which restoreUserData
            // later hands to saveJson unchanged.
            out.write(userJson ?: "null")
        }
    }

    private fun createZip(directory: File, zipFile: File) {
        // The isFile filter drops any listed path that does not exist. listFiles() returns null
        // when the image directory is absent, and orEmpty turns that into no images.
        val files = listOf(File(directory, BACKUP_FILENAME_DB), File(directory, BACKUP_FILENAME_USER))
                .plus(AppStorage.imageDirectory.listFiles().orEmpty())
                .filter { it.isFile }
        zipper.zip(zipFile, *files.toTypedArray())
    }

    private fun deleteTempFiles(workingDirname: String) {
        // deleteRecursively reports failure by returning false, so cleanup problems pass silently.
        File(context.filesDir, "$workingDirname.zip").deleteRecursively()
        File(context.filesDir, "$workingDirname.d").deleteRecursively()
    }

    private fun restoreUserData(file: File) {
        FileReader(file).use {
            mUserPersistance.saveJson(it.readText())
        }
    }

    private fun restoreDbBackup(dbFile: File) {
        mDbBackuper.restoreFromFile(dbFile)
    }

    companion object {
        /**
         * File name in which the user data is stored.
         *
         * This file will be added to the data backup zip
         */
        private const val BACKUP_FILENAME_USER = "_USER"

        /**
         * File name in which the database backup is stored.
         */
        private const val BACKUP_FILENAME_DB = "_DB_BACKUP"

        /**
         * When enabled, the encryption of backup files will be skipped
         */
        private val useDirectCopy = false
    }
}
