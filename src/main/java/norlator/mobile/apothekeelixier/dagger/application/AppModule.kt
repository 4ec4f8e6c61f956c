/*
 * Supplies the ContentResolver and SharedPreferences, both taken from the Application bound in
 * AppComponent.
 */
package norlator.mobile.apothekeelixier.dagger.application

import android.app.Application
import android.content.ContentResolver
import android.content.Context
import android.content.SharedPreferences
import dagger.Module
import dagger.Provides

/**
 * Dagger module that provides dependencies for the [Application] context.
 */
@Module
abstract class AppModule {

    companion object {

        @Provides
        @JvmStatic
        fun provideContentResolver(app: Application): ContentResolver {
            return app.contentResolver
        }

        @Provides
        @JvmStatic
        fun provideSharedPreferences(app: Application): SharedPreferences {
            // Everyone injecting SharedPreferences shares this one named private file. Renaming it
            // starts an empty file.
            return app.getSharedPreferences("PHARMACY_PREFS_V3", Context.MODE_PRIVATE)
        }

    }

}
