/*
 * Supplies React Native with an emoji-capable EditText, maps JS props onto its setters, and emits
 * each text change to JS as a global onTextChanged device event with a text field.
 * createViewInstance attaches the shared textWatcher and stores the context, popup and view in the
 * manager's fields, so these always refer to the most recently created view. The visible prop
 * opens or closes that popup, and keyboradOpen tracks its assumed state.
 */
package ir.tortaren.tik.RNEmojify

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.text.Editable
import android.text.InputType
import android.text.Layout.JUSTIFICATION_MODE_INTER_WORD
import android.text.Layout.JUSTIFICATION_MODE_NONE
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.ViewGroup

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.JSApplicationIllegalArgumentException
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.WritableMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp
import com.facebook.react.uimanager.annotations.ReactPropGroup
import com.vanniktech.emoji.EmojiEditText
import com.vanniktech.emoji.EmojiPopup

private const val REACT_CLASS = "RNEmojify"
private const val EVENT_TEXT_CHANGE = "onTextChanged"
/**
 * context supplies the assets that setFontFamily loads typefaces from.
 */
class RNEmojiView(private val context: Context,  reactContext: ReactApplicationContext): SimpleViewManager<EmojiEditText>() {
    private var emojiView: EmojiEditText? = null
    private var emojiRef: EmojiPopup? = null
    /**
     * Starts false to match a closed popup. Only toggleVisiblity changes it, and the whole manager
     * shares this one flag.
     */
    private var keyboradOpen: Boolean = false
    /**
     * Set in createViewInstance; until then, sendEvent drops every event.
     */
    private var reactContext: ThemedReactContext? = null
    override fun getName(): String = REACT_CLASS

    fun getContextFromInstacne(): ThemedReactContext? = this.reactContext
    fun getEmojifyInstance(): EmojiPopup? = this.emojiRef
    fun getEmojifyViewInstance(): EmojiEditText? = this.emojiView

    override fun onDropViewInstance(view: EmojiEditText) {
        super.onDropViewInstance(view)
        // Detaching the watcher stops a dropped view from emitting further changes.
        view.removeTextChangedListener(textWatcher)
    }

    @ReactPropGroup(
            names = ["height", "width", "top", "right", "bottom", "left", "maxHeight", "maxWidth"],
            customType = "Style"
    )
    /**
     * index is the position of the prop in names; for example, maxWidth is 7 and goes to
     * setMaxWidth. setTop through setLeft set the view's layout edges directly.
     */
    fun setStyle(view: EmojiEditText, index: Int, value: Int) {
        when(index) {
            0 -> view.setHeight(value)
            1 -> view.setWidth(value)
            2 -> view.setTop(value)
            3 -> view.setRight(value)
            4 -> view.setBottom(value)
            5 -> view.setLeft(value)
            6 -> view.setMaxHeight(value)
            7 -> view.setMaxWidth(value)
        }
    }

    protected override fun createViewInstance(reactContext: ThemedReactContext): EmojiEditText {
        val input = EmojiEditText(reactContext)

        Log.println(Log.INFO, "Emoji", "Created")
        input.addTextChangedListener(textWatcher)
        input.setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
        input.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
        this.reactContext = reactContext
        this.emojiRef = EmojiPopup.Builder.fromRootView(input).build(input)
        this.emojiView = input
        return input
    }

    /**
     * Every view shares this one watcher, so the event carries no view tag to tell which input
     * changed.
     */
    val textWatcher: TextWatcher = object: TextWatcher {
        override fun beforeTextChanged(difference: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun onTextChanged(data: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(data: Editable?) {
            val cur = data.toString()
            val clean = cur.trim()
            // Whitespace-only text is not reported, but an emptied field is, so JS sees it cleared.
            if (clean.isNotEmpty() || cur.isEmpty()) {
                // The untrimmed text is sent: " a" is reported as " a", while "  " is skipped.
                doOnChange(cur)
                Log.println(Log.INFO, "TextTikME", cur)
            }
        }
    }

    fun doOnChange(text: String) {
        val params = Arguments.createMap()
        Log.println(Log.INFO, "TikME", text)
        params.putString("text", text)
        sendEvent(EVENT_TEXT_CHANGE, params)
    }

    private fun sendEvent(eventName: String, params: WritableMap) {
        if(reactContext == null) return
        // No event goes out before any view exists, or once the JS bridge instance is no longer
        // active.
        if(!reactContext!!.hasActiveCatalystInstance()) return
        Log.println(Log.INFO, "onTextChanged", "has")
        reactContext!!
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                .emit(eventName, params)
    }

    @ReactProp(name="value")
    fun setTextValue(view: EmojiEditText, value: String?) {
        // A null value leaves the current text in place. setText also triggers textWatcher, so a
        // value from JS is emitted back as onTextChanged unless it is whitespace only.
        if (value == null) return
        view.setText(value)
    }


    @ReactProp(name="placeholder")
    fun setPlaceholder(view: EmojiEditText, placeholder: String?) {
        if (placeholder == null) return
        view.setHint(placeholder)
    }
    @ReactProp(name="color")
    fun setTextColor(view: EmojiEditText, value: String?) {
        if (value == null) return
        // parseColor accepts forms such as #RRGGBB, #AARRGGBB or a color name, and throws
        // IllegalArgumentException on anything else.
        view.setTextColor(Color.parseColor(value))
    }

    @ReactProp(name="maxLine")
    fun setMaxLine(view: EmojiEditText, maxLine: Int?) {
        if (maxLine == null) return
        view.setMaxLines(maxLine)
    }

    @ReactProp(name="emojiSize")
    fun setEmoiiSize(view: EmojiEditText, value: Int?) {
        if (value == null) return
        view.setEmojiSize(value)
    }


    @ReactProp(name="visible")
    fun toggleVisiblity(view: EmojiEditText, value: Boolean) {
        // Toggles only when the requested state differs from the tracked one; the flag flips even
        // when no popup exists yet.
        if(value != keyboradOpen) {
            view.animate()
            emojiRef?.toggle()
            keyboradOpen = !keyboradOpen
        }
    }

    @ReactProp(name="fontSize")
    fun setFontSize(view: EmojiEditText, value: Float) {
        // setTextSize with a bare float takes scaled pixels.
        view.setTextSize(value)
    }

    @ReactProp(name="fontFamily")
    fun setFontFamily(view: EmojiEditText, value: String) {
        // Loads fonts/<value>.ttf from the app assets; for example, value Regular loads
        // fonts/Regular.ttf.
        view.setTypeface(Typeface.createFromAsset(context.assets, "fonts/${value}.ttf"))
    }

    @ReactProp(defaultBoolean = false, name = "multiline")
    fun setMultiline(view: EmojiEditText, value: Boolean) {
        // Both modes keep sentence capitalization; multiline also adds the multi-line text and IME
        // flags.
        view.setInputType(if (value) { InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE or InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES } else InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)
    }

    @ReactProp(name = "textAlign")
    fun setTextAlign(view: EmojiEditText, value: String?) {
        // justify uses inter-word justification on API 26 and above, with left gravity. Every
        // other value clears justification first: null or auto gives NO_GRAVITY, center gives
        // CENTER_HORIZONTAL, and an unknown string throws.
        val jst = if ("justify" == value) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) view.setJustificationMode(
                    JUSTIFICATION_MODE_INTER_WORD
            )
            Gravity.LEFT
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) view.setJustificationMode(
                    JUSTIFICATION_MODE_NONE
            )
            if (value == null || "auto" == value) Gravity.NO_GRAVITY
            else if ("left" == value) Gravity.LEFT
            else if ("right" == value) Gravity.RIGHT
            else if ("center" == value) Gravity.CENTER_HORIZONTAL
             else  throw JSApplicationIllegalArgumentException("Invalid textAlign: $value");
        }

        view.setGravity(jst)
    }

    @ReactProp(name="placeholderColor")
    fun setPlaceholderColor(view: EmojiEditText, value: String?) {
        if (value == null) return
        view.setHintTextColor(Color.parseColor(value))
    }

    @ReactProp(name="underlineColor")
    fun setUnderLineColor(view: EmojiEditText, value: String?) {
        if (value == null) return
        // The color replaces the view's whole background, not just an underline.
        view.setBackgroundColor(Color.parseColor(value))
    }

}
