/*
 * Bridges JavaScript to an emoji popup attached to an existing native EditText, found by its React
 * view tag. initEmojiKeyboard must run first: its UI block builds the popup into emojiRef and
 * installs a watcher that turns emoji in each edit into images. toggle and dismiss post their work
 * to the UI thread, and they return early while emojiRef is still null.
 */
package ir.tortaren.tik.RNEmojify

import android.graphics.Paint
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.widget.EditText

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.uimanager.UIManagerModule
import com.facebook.react.uimanager.NativeViewHierarchyManager
import com.facebook.react.uimanager.UIBlock
import com.vanniktech.emoji.EmojiManager
import com.vanniktech.emoji.EmojiPopup

class RNEMojifyModule(var reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    /**
     * The block in initEmojiKeyboard writes this on the UI thread, and toggle and dismiss read it;
     * a later init replaces it.
     */
    var emojiRef: EmojiPopup? = null

    override fun getName(): String = "RNEmojify"

    @ReactMethod
    fun dismiss() {
        if (this.emojiRef == null) return
        try {
            UiThreadUtil.runOnUiThread(object: Runnable {
                override fun run() {
                    emojiRef!!.dismiss()
                }
            })
        }
        catch (e: Exception) {
            Log.e("TikRNEmojifyError", e.message)
        }
    }

    @ReactMethod
    fun initEmojiKeyboard(viewId: Int, emojiSize: Float) {
        val uiManager = reactContext.getNativeModule(UIManagerModule::class.java)

        // Prepending runs the block on the UI thread ahead of UI operations already queued, once
        // the native view for viewId can be resolved.
        uiManager.prependUIBlock(object : UIBlock {
            override fun execute(manager: NativeViewHierarchyManager?) {
                // The tag must name an EditText; any other view type makes this cast throw.
                val container = manager?.resolveView(viewId) as EditText

                this@RNEMojifyModule.emojiRef = EmojiPopup.Builder.fromRootView(container).build(container)

                // Each init call adds one more watcher to the same view.
                container.addTextChangedListener(object: TextWatcher {
                    override fun beforeTextChanged(difference: CharSequence?, start: Int, before: Int, count: Int) {}
                    override fun onTextChanged(data: CharSequence?, start: Int, before: Int, count: Int) {}
                    override fun afterTextChanged(change: Editable?) {
                        val textPaint = Paint()
                        val metrics = textPaint.fontMetrics
                        // Ascent is negative, so this difference is the default Paint's line
                        // height, which does not depend on the EditText's own text size.
                        val height = metrics.descent - metrics.ascent
                        // Emoji in the edited text are swapped for images at emojiSize, using the
                        // height computed above.
                        EmojiManager.getInstance().replaceWithImages(reactContext, change, emojiSize, height)
                    }
                })
            }
        })
    }

    @ReactMethod
    fun toggle() {
        if (this.emojiRef == null) return
        try {
            UiThreadUtil.runOnUiThread(object: Runnable {
                override fun run() {
                    emojiRef!!.toggle()
                }
            })
        }
        catch (e: Exception) {
            Log.e("TikRNEmojifyError", e.message)
        }
    }

}
