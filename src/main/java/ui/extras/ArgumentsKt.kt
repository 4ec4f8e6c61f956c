/*
 * Extension helpers write typed values into Bundles and read them back through property delegates.
 * Writes go through fillWith, which picks a typed put call from each value's runtime type. The
 * delegates from extra, argument and optionalArgument read the bundle lazily on first access and
 * keep the result, so later bundle changes are not seen.
 */
package ui.extras

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Point
import android.os.Bundle
import android.os.Parcelable
import android.util.DisplayMetrics
import android.view.Display
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import java.io.Serializable
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/*
    Utility function to make it easy to work with Arguments from Activity or Fragment
 */

fun Display.realSizeInPixels(): Point {
    // Uses real metrics, so the size covers the whole display and not only the area given to the
    // app window.
    val result = Point()
    val displayMetrics = DisplayMetrics()
    getRealMetrics(displayMetrics)
    result.x = displayMetrics.widthPixels
    result.y = displayMetrics.heightPixels
    return result
}

/**
 * Returns the same bundle so calls can be chained.
 */
fun Bundle.addInt(key: String, value: Int): Bundle {
    this.putInt(key, value)
    return this
}


/**
 * Replaces any existing arguments outright, whereas withArguments merges into them.
 */
fun Fragment.addArguments(bundle: Bundle): Fragment {
    arguments = bundle

    return this
}

/**
 * Merges into the current arguments: existing keys stay unless a pair reuses them, and a null
 * value leaves a key untouched.
 */
fun <T : Fragment> T.withArguments(vararg args: Pair<String, Any?>): T {
    val bundle = arguments ?: Bundle()
    arguments = bundle
    bundle.fillWith(args)
    return this
}
/** Returns the argument stored under the key, or the default value when it is missing */
private fun <T, A> argumentWithDefault(
    key: String,
    argsProvider: () -> Bundle?,
    defaultValue: A?
) =
    CachedLazyProperty(
        { _: T, _: KProperty<*> -> argsProvider()?.get(key) as? A?: defaultValue}
    )

/** Returns the argument stored under the key or the default value; throws when both are missing */
private fun <T, A> requiredArgument(
    key: String,
    argsProvider: () -> Bundle?,
    defaultValue: A?
) =
    LazyProperty<T, A>(
        { _, property ->
            (argsProvider()?.get(key)?:
            defaultValue ?: missingArgumentError(property)) as A
        }
    )

/**
 * Reads from the intent's extras and caches the value once read. It throws IllegalStateException
 * naming the property when the extras are null or lack the key and no default was given.
 */
fun <A> Activity.extra(key: String, defaultValue: A? = null): ReadWriteProperty<Activity, A> =
    requiredArgument<Activity, A>(key, { intent.extras }, defaultValue)

fun <A> Fragment.argument(key: String, defaultValue: A? = null): ReadWriteProperty<Fragment, A> =
    requiredArgument<Fragment, A>(key, { arguments }, defaultValue)

/**
 * Never throws for a missing key; it yields defaultValue, which is null unless given.
 */
fun <A> Fragment.optionalArgument(key: String, defaultValue: A? = null): ReadWriteProperty<Fragment, A?> =
    argumentWithDefault<Fragment, A>(key, { arguments }, defaultValue)






private fun missingArgumentError(property: KProperty<*>): Nothing {
    throw IllegalStateException("Argument for '${property.name}' not found.")
}

/**
 * Pairs are stored in order, so when a later pair throws, the earlier ones stay in the bundle.
 */
fun Bundle.fillWith(extras: Array<out Pair<String, Any?>>) {
    // Branch order picks the put call: a value that is both Parcelable and Serializable is stored
    // as Parcelable.
    extras.forEach { (key, value) ->
        when (value) {
            is Boolean -> putBoolean(key, value)
            is BooleanArray -> putBooleanArray(key, value)
            is Byte -> putByte(key, value)
            is ByteArray -> putByteArray(key, value)
            is Char -> putChar(key, value)
            is CharArray -> putCharArray(key, value)
            is CharSequence -> putCharSequence(key, value)
            is Double -> putDouble(key, value)
            is DoubleArray -> putDoubleArray(key, value)
            is Float -> putFloat(key, value)
            is FloatArray -> putFloatArray(key, value)
            is Int -> putInt(key, value)
            is IntArray -> putIntArray(key, value)
            is Long -> putLong(key, value)
            is LongArray -> putLongArray(key, value)
            is Short -> putShort(key, value)
            is ShortArray -> putShortArray(key, value)
            is String -> putString(key, value)

            is Parcelable -> putParcelable(key, value)
            is Serializable -> putSerializable(key, value)

            // Nothing is written, so a later read gets null or the delegate's default.
            null -> Unit
            else -> {
                throw IllegalArgumentException("$key cannot be put in bundle.")
            }
        }
    }
}

/** Returns true if the given permission string is granted */
fun Context.hasPermission(permission: String) =
    ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
