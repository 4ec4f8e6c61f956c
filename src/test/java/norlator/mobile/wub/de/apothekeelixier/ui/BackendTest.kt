package norlator.mobile.wub.de.apothekeelixier.ui

import norlator.mobile.wub.de.apothekeelixier.dagger.application.network.NetworkModule
import org.junit.AfterClass
import org.junit.BeforeClass
import standin.backend.BackendStandIn

/** A test class run against the back-end stand-in, started once for its tests, with these pharmacies subscribed. */
abstract class BackendTest(vararg subscribed: String) {
    init {
        subscribed.forEach { server.markSubscribed(it) }
    }

    companion object {
        lateinit var server: BackendStandIn

        /** The stand-in started and the app pointed at it. */
        @BeforeClass @JvmStatic
        fun startBackend() {
            server = BackendStandIn.start()
            System.setProperty(NetworkModule.BACKEND_PROPERTY, server.baseUrl())
        }

        @AfterClass @JvmStatic
        fun stopBackend() = server.stop()
    }
}
