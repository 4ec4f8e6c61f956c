/*
 * Builds the networking graph for dependency injection: three OkHttpClient variants, each a chain
 * of interceptors, and Retrofit builders that pair a client with a host, a JSON or XML converter
 * and an RxJava 2 call adapter. One log level feeds all three clients. Builders that ask for a
 * plain OkHttpClient get the unnamed default client, the "caching" client adds basic authorization
 * and a longer connect timeout, and the "secure" client blanks two headers. Every base URL passes
 * through baseUrl, so the system property must be set before the graph is first built to redirect
 * all hosts. getHeaders supplies a separate map describing the device and app.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.application.network

import android.os.Build
import android.util.Base64
import android.content.res.Resources
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType
import norlator.mobile.wub.de.apothekeelixier.utils.AppStorage
import norlator.mobile.wub.de.apothekeelixier.utils.retrofit.RetrofitInterceptor
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import okhttp3.logging.HttpLoggingInterceptor.Level
import org.simpleframework.xml.convert.AnnotationStrategy
import org.simpleframework.xml.core.Persister
import org.simpleframework.xml.strategy.Strategy
import org.simpleframework.xml.strategy.TreeStrategy
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.simplexml.SimpleXmlConverterFactory
import java.io.IOException
import java.util.HashMap
import java.util.concurrent.TimeUnit
import javax.inject.Named
import javax.inject.Singleton

/**
 * OkHttp clients and the Retrofit builders of the back-end hosts. Each builder is bound under the
 * name that its services ask for: "api", "cache" and "pharmacy" (JSON) and "client" (XML) on the
 * portal host, "auth" and "search" (JSON) on the publisher's drug API, "login" (JSON) on the mail
 * host and "base" (XML, relative paths) on the XML host.
 */
@Module
class NetworkModule {

    companion object {
        /**
         * System property that, when set to a base URL (e.g. http://127.0.0.1:8080/), points every
         * host at that one server, for runs and tests on this machine.
         */
        const val BACKEND_PROPERTY = "apotheke.backend"
    }

    /**
     * The base URL of a builder: the server named by [BACKEND_PROPERTY] if that is set, else the
     * builder's own host.
     */
    private fun baseUrl(host: String): String = System.getProperty(BACKEND_PROPERTY) ?: host

    @Provides
    fun getDefaultLogLevel(): Level {
        // NONE makes every HttpLoggingInterceptor built here a pass-through; raising it here
        // changes logging on all three clients at once.
        return Level.NONE
    }

    /**
     * The unqualified binding: any provider asking for a plain OkHttpClient receives this one
     * shared instance.
     */
    @Provides
    @Singleton
    fun createLoggingClient(logLevel: Level): OkHttpClient {
        return OkHttpClient.Builder().apply {
            // Application interceptors run in the order added, so the logger sees the request
            // before RetrofitInterceptor acts on it.
            addInterceptor(HttpLoggingInterceptor().apply { level = logLevel })
            addInterceptor(RetrofitInterceptor())
        }.build()
    }

    @Provides
    @Singleton
    @Named("api")
    fun createGsonRetrofit(gson: Gson, client: OkHttpClient): Retrofit {
        return Retrofit.Builder()
                .baseUrl(baseUrl("https://www.portal.example/"))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build()
    }

    @Provides
    @Singleton
    @Named("client")
    fun createXmlRetrofit(client: OkHttpClient): Retrofit {
        // TreeStrategy writes the runtime class and array length as the attributes "clazz" and
        // "len", so the XML must carry those same names for polymorphic or array values to read
        // back.
        val strategy: Strategy = TreeStrategy("clazz", "len")
        val serializer = Persister(strategy)
        // createNonStrict lets elements with no matching field be skipped instead of failing the
        // parse.
        return Retrofit.Builder()
                .baseUrl(baseUrl("https://www.portal.example/"))
                .client(client)
                .addConverterFactory(SimpleXmlConverterFactory.createNonStrict(serializer))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build()
    }

    /**
     * Used only by the "secure" client.
     */
    private object EmptyHeaderInterceptor : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val original = chain.request()

            // Request customization: add request headers
            val requestBuilder = original.newBuilder()
            // header() replaces any value already set; because the header is now present, OkHttp
            // does not add its own gzip Accept-Encoding, so responses are not transparently
            // decompressed.
            requestBuilder.header("Accept-Encoding", "")
            // Likewise keeps OkHttp from adding its default User-Agent.
            requestBuilder.header("User-Agent", "")
            val request = requestBuilder.build()
            return chain.proceed(request)
        }
    }

    private object BasicAuthInterceptor : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val original = chain.request()

            // Request customization: add request headers
            val requestBuilder = original.newBuilder()
            // Basic scheme: "user:password" as bytes, then Base64; NO_WRAP keeps the encoded value
            // on one line, since a line break inside a header value makes the request invalid.
            requestBuilder.header("Authorization", "Basic "
                    + Base64.encodeToString(String.format("%s:%s", "BASIC_AUTH_USER", "BASIC_AUTH_PASSWORD").toByteArray(), Base64.NO_WRAP))
            // Requests JSON, matching the Gson converter of both builders that use this client.
            requestBuilder.header("Accept", "application/json")
            val request = requestBuilder.build()
            return chain.proceed(request)
        }
    }

    @Provides
    fun getHeaders(): Map<String, String> {
        // Capacity 5 leaves room for the first entries; the map still grows as the sixth is added.
        val headers: MutableMap<String, String> = HashMap(5)
        headers["os"] = "android"
        headers["osVersion"] = Build.VERSION.SDK_INT.toString()
        // System metrics describe the whole display, not a single window.
        val metrics = Resources.getSystem().displayMetrics
        // Screen diagonal in inches; 7 and above counts as a tablet
        val diagonal = Math.sqrt(Math.pow((metrics.widthPixels / metrics.xdpi).toDouble(), 2.0) + Math.pow((metrics.heightPixels / metrics.ydpi).toDouble(), 2.0))
        // Example: 1080x1920 at 480 dpi gives 2.25 by 4 inches, diagonal about 4.6, so PHONE;
        // 1600x2560 at 320 dpi gives 5 by 8, about 9.4, so TABLET.
        val deviceType = if (diagonal >= 7) DeviceType.TABLET else DeviceType.PHONE
        headers["device"] = deviceType.type
        // Read when the map is built, so it reflects the app type stored at that moment.
        headers["appType"] = AppStorage.appType.value
        headers["appVersion"] = "8.6"
        return headers
    }

    @Provides
    @Singleton
    @Named("caching")
    fun createTimeoutClient(logLevel: Level): OkHttpClient {
        return OkHttpClient.Builder().apply {
            val logging = HttpLoggingInterceptor()
            logging.level = logLevel
            // Only this client overrides the connect timeout; the others keep OkHttp's default.
            connectTimeout(60, TimeUnit.SECONDS)
            addInterceptor(logging)
            // Added after the logger, so the Authorization header does not appear in the logged
            // request.
            addInterceptor(BasicAuthInterceptor)
            addInterceptor(RetrofitInterceptor())
        }.build()
    }

    /**
     * Same host, converter and client as "search", but each name yields its own singleton
     * instance.
     */
    @Provides
    @Singleton
    @Named("auth")
    fun createApiRetrofit(gson: Gson, @Named("caching") client: OkHttpClient): Retrofit {
        return Retrofit.Builder()
                .baseUrl(baseUrl("https://api.publisher.example/"))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
    }

    @Provides
    @Singleton
    @Named("search")
    fun createApiRetrofitAlt(gson: Gson, @Named("caching") client: OkHttpClient): Retrofit {
        return Retrofit.Builder()
                .baseUrl(baseUrl("https://api.publisher.example/"))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
    }

    @Provides
    @Singleton
    @Named("base")
    fun createAskaRetrofit(@Named("secure") client: OkHttpClient): Retrofit {
        // Plain HTTP host; the "secure" client adds no transport setting of its own.
        return Retrofit.Builder()
                .baseUrl(baseUrl("http://xml.portal.example/"))
                .client(client)
                .addConverterFactory(SimpleXmlConverterFactory.createNonStrict(Persister(AnnotationStrategy())))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
    }

    @Provides
    @Singleton
    @Named("secure")
    fun createHeaderClient(logLevel: Level): OkHttpClient {
        // Same chain as the default client, with EmptyHeaderInterceptor placed between logging and
        // RetrofitInterceptor.
        return OkHttpClient.Builder().apply {
            addInterceptor(HttpLoggingInterceptor().apply { level = logLevel })
            addInterceptor(EmptyHeaderInterceptor)
            addInterceptor(RetrofitInterceptor())
        }.build()
    }

    /**
     * Configured like "api" and "pharmacy"; only the binding name differs.
     */
    @Provides
    @Singleton
    @Named("cache")
    fun createGsonRetrofitSecondary(gson: Gson, client: OkHttpClient): Retrofit {
        return Retrofit.Builder()
                .baseUrl(baseUrl("https://www.portal.example/"))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build()
    }

    @Provides
    @Singleton
    @Named("login")
    fun createMailRetrofit(gson: Gson, client: OkHttpClient): Retrofit {
        return Retrofit.Builder()
                .baseUrl(baseUrl("https://mail.portal.example:8443/"))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build()
    }

    @Provides
    @Singleton
    @Named("pharmacy")
    fun createWebRetrofit(gson: Gson, client: OkHttpClient): Retrofit {
        return Retrofit.Builder()
                .baseUrl(baseUrl("https://www.portal.example/"))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build()
    }
}
