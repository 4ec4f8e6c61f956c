/*
 * Starts the app at StartActivity against a local backend server, started once for the class. Its
 * base URL is put into the NetworkModule.BACKEND_PROPERTY system property before any test starts
 * an activity. startedBy drives the start activity to its end: it pumps the main looper in 100 ms
 * steps with real sleeps for the io threads and collects every activity started along the way. The
 * tests cover a first and a later start, the migration of an old database file, and the dialog
 * shown when the backend cannot be reached.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.start

import android.app.Activity
import android.content.Intent
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import mobile.wub.de.StBartholomaeusApotheke.R
import android.os.Looper
import android.widget.TextView
import norlator.mobile.wub.de.apothekeelixier.dagger.application.network.NetworkModule
import norlator.mobile.wub.de.apothekeelixier.modules.onboarding.OnboardingActivity
import norlator.mobile.wub.de.apothekeelixier.ui.main.MainActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.backend.BackendStandIn

/** The app starts from its launcher through its manifest, App and Dagger graph. */
@RunWith(RobolectricTestRunner::class)
class StartActivityTest {

    @Test
    fun firstStartShowsMainScreenWithOnboardingOnce() {
        // This app type has its pharmacy built in: its splash leads to the main screen.
        val first = startedBy(Robolectric.buildActivity(StartActivity::class.java).setup().get())
        // The first start opens both the main screen and onboarding, after requesting this
        // pharmacy's data from the backend.
        assertEquals(setOf(MainActivity::class.java.name, OnboardingActivity::class.java.name), first.toSet())
        assertTrue(server.requests().any { it.startsWith("GET /dataApi/v3/pharmacies/253886") })

        // Leaving onboarding with Back is enough for the next start to open only the main screen.
        Robolectric.buildActivity(OnboardingActivity::class.java).setup().get().onBackPressed()
        val later = startedBy(Robolectric.buildActivity(StartActivity::class.java).setup().get())
        assertEquals(listOf(MainActivity::class.java.name), later)
    }

    @Test
    fun oldDatabaseIsMigratedBeforeTheMainScreen() {
        // The old database file is made in the app's database folder before the start, so the
        // start finds it.
        val oldDb = RuntimeEnvironment.getApplication().getDatabasePath("WubApothekenAppDatabaseReloaded.db")
        oldDb.parentFile!!.mkdirs()
        SQLiteDatabase.openOrCreateDatabase(oldDb, null).use {
            it.execSQL("CREATE TABLE drugpackages (pzn TEXT)")
            it.execSQL("INSERT INTO drugpackages VALUES ('01234562')")
            it.execSQL("CREATE TABLE wwccs (_id_wwc INTEGER, wwc_name TEXT)")
            it.execSQL("CREATE TABLE wwcdrugs (wwcdrugwwcid INTEGER, wwcdrugpzn TEXT)")
            it.execSQL("INSERT INTO wwccs VALUES (1, 'Schmerzen')")
            // Group 1 holds two PZNs, one of which is also the favourite.
            it.execSQL("INSERT INTO wwcdrugs VALUES (1, '01234562'), (1, '03456781')")
        }
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        var migrationShown = false
        // The migration fragment is only present while the migration runs, so the watch checks it
        // at every step, and the OR keeps the flag once it has been seen.
        val started = startedBy(start) { migrationShown = migrationShown || it.supportFragmentManager.fragments.any { f -> f is AvoMigrationFragment } }
        assertTrue(migrationShown)
        assertEquals(setOf(MainActivity::class.java.name, OnboardingActivity::class.java.name), started.toSet())
        // The old file is deleted once its content has moved.
        assertFalse(oldDb.exists())
        assertTrue(server.requests().any { it.contains("01234562") })
        // The favourite and the interaction check's two drugs are kept as drugs, not as free text.
        SQLiteDatabase.openDatabase(oldDb.resolveSibling("drugs.db").path, null, SQLiteDatabase.OPEN_READONLY).use {
            it.rawQuery("SELECT DISTINCT itemType FROM items", null).use { c ->
                assertEquals(listOf("DRUG"), generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList())
            }
            assertEquals(1L, DatabaseUtils.queryNumEntries(it, "interactions"))
        }
    }

    @Test
    fun pharmacyLoadErrorAsksToReselect() {
        // Stopping the server makes the pharmacy load fail; finally restarts it on the same port,
        // because the URL property still points there.
        server.stop()
        try {
            val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
            // 50 rounds give 5 s of looper time and 2.5 s of real sleep for the failed request to
            // reach the dialog.
            repeat(50) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); Thread.sleep(50) }
            val dialog = ShadowDialog.getLatestDialog()
            assertTrue(dialog.isShowing)
            assertEquals(start.getString(R.string.reselect_pharmacy_body), dialog.findViewById<TextView>(android.R.id.message).text.toString())
        } finally {
            server = BackendStandIn.start(port)
        }
    }

    companion object {
        private lateinit var server: BackendStandIn
        private var port = 0

        @BeforeClass @JvmStatic
        fun startBackend() {
            server = BackendStandIn.start()
            port = server.port()
            System.setProperty(NetworkModule.BACKEND_PROPERTY, server.baseUrl())
        }

        @AfterClass @JvmStatic
        fun stopBackend() = server.stop()

        /** Runs the main looper while the app's io threads work, until the activity finishes. */
        fun <A : Activity> startedBy(activity: A, seconds: Int = 30, watch: (A) -> Unit = {}): List<String?> {
            val shadow = shadowOf(activity)
            val started = mutableListOf<Intent>()
            // seconds * 10 rounds of 100 ms each: the default of 30 gives 300 rounds, which is 30
            // s of looper time plus up to 30 s of sleep.
            repeat(seconds * 10) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
                watch(activity)
                // Drains all intents started in this step, so none are missed between checks.
                generateSequence { shadow.nextStartedActivity }.forEach { started += it }
                // Returns class names; an intent without a component gives null.
                if (activity.isFinishing) return started.map { it.component?.className }
                Thread.sleep(100)
            }
            // Reaching here means the activity never finished; the message lists what was started
            // so far.
            throw AssertionError("still on ${activity.javaClass.simpleName} after $seconds s, started $started ")
        }
    }
}
