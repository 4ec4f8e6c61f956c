/*
 * Starts a backend server, points the app at its URL through a system property, builds the Dagger
 * component and checks it by reflection. Each Provider field of the component whose type argument
 * is an interface with methods annotated from retrofit2.http counts as a service: there must be at
 * least 13, and each provider must yield an instance. Then MainActivity is created, and its
 * factory's private viewModels map must hold more than 30 entries, each of which create turns into
 * an instance of its key. The server is stopped whatever the outcome.
 */
package norlator.mobile.app.de.apothekeelixier

import androidx.lifecycle.ViewModel
import norlator.mobile.apothekeelixier.dagger.application.DaggerAppComponent
import norlator.mobile.wub.de.apothekeelixier.dagger.application.network.NetworkModule
import norlator.mobile.wub.de.apothekeelixier.ui.main.MainActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.backend.BackendStandIn
import java.lang.reflect.ParameterizedType
import javax.inject.Provider

/** The App's Dagger graph gives every Retrofit service and every ViewModel that the screens ask for. */
@RunWith(RobolectricTestRunner::class)
class AppGraphTest {

    @Test
    fun graphResolvesEveryServiceAndViewModel() {
        val server = BackendStandIn.start()
        System.setProperty(NetworkModule.BACKEND_PROPERTY, server.baseUrl())
        try {
            val component = DaggerAppComponent.builder().application(RuntimeEnvironment.getApplication()).build()
            // The provided type is the Provider field's first generic argument; a field whose
            // argument is not a plain Class maps to null, and the next filter drops it.
            val services = component.javaClass.declaredFields.filter { Provider::class.java.isAssignableFrom(it.type) }
                .map { field -> ((field.genericType as? ParameterizedType)?.actualTypeArguments?.get(0) as? Class<*>) to field }
                .filter { (type, _) -> type != null && type.isInterface && type.methods.any { m -> m.annotations.any { it.annotationClass.java.name.startsWith("retrofit2.http") } } }
            // A floor rather than an exact count, so added services still pass.
            assertTrue(services.size >= 13)
            services.forEach { (type, field) ->
                field.isAccessible = true
                // Calling get() builds the service, so a binding that fails at runtime fails here.
                assertTrue(type!!.isInstance((field.get(component) as Provider<*>).get()))
            }

            val factory = Robolectric.buildActivity(MainActivity::class.java).create().get().viewModelFactory
            @Suppress("UNCHECKED_CAST")
            val viewModels = factory.javaClass.getDeclaredField("viewModels").apply { isAccessible = true }.get(factory) as Map<Class<out ViewModel>, *>
            assertTrue(viewModels.size > 30)
            // The class name is the assertion message, so a failure names the ViewModel.
            viewModels.keys.forEach { assertTrue(it.name, it.isInstance(factory.create(it))) }
        } finally {
            server.stop()
        }
    }
}
