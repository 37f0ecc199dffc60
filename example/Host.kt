package example

import android.app.Activity
import android.support.v7.appcompat.R
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter
import com.facebook.react.uimanager.UIManagerModule
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp
import com.facebook.react.uimanager.annotations.ReactPropGroup
import com.vanniktech.emoji.EmojiPopup
import ir.tortaren.tik.RNEmojify.RNEMojifyModule
import ir.tortaren.tik.RNEmojify.RNEmojiView
import ir.tortaren.tik.RNEmojify.RNEmojifyPackage
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import org.robolectric.Robolectric

/**
 * The React Native host's part, run under Robolectric: an Activity with an AppCompat theme, the package's
 * module and view manager, the JS receiver (none: JS is not running), the UI manager over the Activity's
 * root, one emoji view (tag 1) and beside it a plain EditText (tag 2), as an app's own TextInput.
 */
class Host(receiver: RCTDeviceEventEmitter?) {
    /**
     * The theme is set before setup(), which builds the Activity, so that its views get this
     * theme.
     */
    val activity: Activity = Robolectric.buildActivity(Activity::class.java)
            .apply { get().setTheme(R.style.Theme_AppCompat_Light) }.setup().get()
    val reactContext = ReactApplicationContext(activity.application)
    val pkg = RNEmojifyPackage(activity.application)
    /**
     * single() fails unless the package makes exactly one module, and likewise exactly one view
     * manager below.
     */
    val module = pkg.createNativeModules(reactContext).single() as RNEMojifyModule
    val manager = pkg.createViewManagers(reactContext).single() as RNEmojiView
    /**
     * The id serves as the view's tag, since the UI manager stub finds views with findViewById.
     */
    val view = manager.createView(ThemedReactContext(reactContext, activity)).apply { id = 1 }
    val plain = EditText(activity).apply { id = 2 }

    init {
        // Without a receiver, the context reports no active React instance, as when JS is not
        // running.
        if (receiver != null) reactContext.attachJSReceiver(receiver)
        // Both views must sit inside the Activity's content, or a lookup from the decor view
        // cannot find them.
        activity.setContentView(LinearLayout(activity).apply { addView(view); addView(plain) })
        reactContext.addNativeModule(UIManagerModule(activity.window.decorView))
    }

    /** Sets a prop as React Native does: the setter is found by its ReactProp or ReactPropGroup name. */
    fun prop(name: String, value: String) {
        for (method in manager.javaClass.methods) {
            val types = method.parameterTypes
            // A ReactProp setter takes (view, value) and a ReactPropGroup setter takes (view,
            // index, value), hence the parameter read. The first match wins.
            if (method.getAnnotation(ReactProp::class.java)?.name == name) return call(method, manager, view, convert(value, types[1]))
            val index = method.getAnnotation(ReactPropGroup::class.java)?.names?.indexOf(name) ?: -1
            if (index >= 0) return call(method, manager, view, index, convert(value, types[2]))
        }
        // An unknown prop throws, and the steps runner prints the error.
        throw NoSuchMethodException(name)
    }

    /** The module's methods that JS may call, by name. */
    val methods = module.javaClass.methods.filter { it.isAnnotationPresent(ReactMethod::class.java) }.associateBy { it.name }

    /**
     * An unknown name throws from getValue. Fewer args than parameters throws; extra args are
     * ignored.
     */
    fun method(name: String, args: List<String>) = methods.getValue(name)
            .let { call(it, module, *it.parameterTypes.mapIndexed { i, type -> convert(args[i], type) }.toTypedArray()) }

    private fun call(method: Method, target: Any, vararg args: Any?) {
        try {
            method.invoke(target, *args)
        } catch (e: InvocationTargetException) {
            // Rethrows the setter's own exception, so tests can assert on its type.
            throw e.targetException
        }
    }

    /** A value from text, as the setter's parameter type wants it: text, whole number, decimal, true or false. */
    private fun convert(value: String, type: Class<*>): Any = when (type.kotlin.javaObjectType) {
        Integer::class.java -> value.toInt()
        java.lang.Float::class.java -> value.toFloat()
        java.lang.Boolean::class.java -> value.toBooleanStrict()
        else -> value
    }

    /** The soft keyboard's answer, the device's part, to each popup that waits for it. */
    fun keyboard() = listOfNotNull(manager.getEmojifyInstance(), module.emojiRef)
            .filter { pending.getBoolean(it) }
            .forEach { it.onReceiveResult(InputMethodManager.RESULT_UNCHANGED_SHOWN, null) }

    /**
     * Read by reflection, so if this private library field is absent, constructing Host fails.
     */
    private val pending = EmojiPopup::class.java.getDeclaredField("isPendingOpen").apply { isAccessible = true }
}
