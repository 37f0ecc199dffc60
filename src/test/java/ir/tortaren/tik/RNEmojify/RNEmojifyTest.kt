/*
 * Tests the RNEmojify module and view manager through example.Host under Robolectric. JUnit makes
 * a new test instance for each test, so each test gets its own Host, whose JS receiver appends
 * every emitted event to events. Props are set by their React names through reflection, and module
 * methods are called directly. keyboard() gives the soft keyboard's answer that an opening popup
 * waits for before it shows.
 */
package ir.tortaren.tik.RNEmojify

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.InputType
import android.text.Layout
import android.text.SpannableString
import android.text.style.DynamicDrawableSpan
import android.view.Gravity
import com.facebook.react.bridge.JSApplicationIllegalArgumentException
import com.facebook.react.uimanager.ThemedReactContext
import com.vanniktech.emoji.EmojiManager
import example.Host
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RNEmojifyTest {
    private val events = mutableListOf<String>()
    /**
     * Lazy, so the Host is built on first use, after whatever a test does before touching it.
     */
    private val host by lazy { Host { name, data -> events += "$name $data" } }

    private fun images(text: CharSequence) =
            SpannableString(text).getSpans(0, text.length, DynamicDrawableSpan::class.java)

    @Test
    fun registration() {
        // Runs before the lazy host is built, so the image found below shows that building the
        // host sets up emoji replacement again.
        EmojiManager.destroy()
        assertEquals("RNEmojify", host.module.name)
        assertEquals("RNEmojify", host.manager.name)
        val text = SpannableString("a 😀")
        EmojiManager.getInstance().replaceWithImages(host.activity, text, 20f, 20f)
        assertEquals(1, images(text).size)
    }

    @Test
    fun emojiViewAndLatestInstance() = with(host) {
        // The manager keeps only its latest view, context and popup, and a second createView
        // replaces all three.
        assertSame(view, manager.getEmojifyViewInstance())
        val popup = manager.getEmojifyInstance()!!
        val context = ThemedReactContext(reactContext, activity)
        val second = manager.createView(context)
        assertSame(second, manager.getEmojifyViewInstance())
        assertSame(context, manager.getContextFromInstacne())
        assertNotSame(popup, manager.getEmojifyInstance())
    }

    @Test
    fun textChangeEvents() {
        host.view.setText("hi 😀")
        host.view.setText("  ")
        host.view.setText("")
        // Of the two blank texts only one gives an event, and that event carries empty text.
        assertEquals(listOf("onTextChanged {text=hi 😀}", "onTextChanged {text=}"), events)
        // With no JS receiver attached, changing the text must still not throw.
        Host(null).view.setText("no JS")
    }

    @Test
    fun textProps() = with(host) {
        prop("value", "hello")
        prop("placeholder", "Say")
        assertEquals("hello", view.text.toString())
        assertEquals("Say", view.hint)
        // The value prop emits onTextChanged as typing does, and placeholder emits nothing.
        assertEquals(listOf("onTextChanged {text=hello}"), events)
    }

    @Test
    fun colourProps() = with(host) {
        // Colours are accepted as #rrggbb or as names such as blue, and an unknown name throws.
        assertThrows(IllegalArgumentException::class.java) { prop("color", "nocolour") }
        prop("color", "#ff0000")
        prop("placeholderColor", "blue")
        prop("underlineColor", "#00ff00")
        assertEquals(Color.RED, view.currentTextColor)
        assertEquals(Color.BLUE, view.currentHintTextColor)
        // underlineColor ends up as the background's ColorDrawable colour.
        assertEquals(Color.GREEN, (view.background as ColorDrawable).color)
    }

    @Test
    fun typographyProps() = with(host) {
        val typeface = view.typeface
        // An unknown font family throws, and the view's typeface stays unchanged until a known one
        // is set.
        assertThrows(RuntimeException::class.java) { prop("fontFamily", "Missing") }
        prop("fontSize", "20")
        prop("fontFamily", "DejaVuSans")
        prop("maxLine", "3")
        prop("emojiSize", "30")
        assertEquals(20f, view.textSize, 0f)
        assertNotSame(typeface, view.typeface)
        assertEquals(3, view.maxLines)
        assertEquals(30f, view.emojiSize, 0f)
        prop("multiline", "true")
        // multiline true adds both multi-line flags to TYPE_CLASS_TEXT with sentence caps, and
        // false removes them again.
        assertEquals(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE or
                InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES, view.inputType)
        prop("multiline", "false")
        assertEquals(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES, view.inputType)
    }

    @Test
    fun alignmentAndSizeProps() = with(host) {
        // justify keeps LEFT gravity and adds inter-word justification, while auto maps to START,
        // which the relative mask keeps apart from LEFT.
        val gravity = mapOf("left" to Gravity.LEFT, "right" to Gravity.RIGHT, "center" to Gravity.CENTER_HORIZONTAL,
                "justify" to Gravity.LEFT, "auto" to Gravity.START)
        for ((value, expected) in gravity) {
            prop("textAlign", value)
            assertEquals(value, expected, view.gravity and Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK)
            assertEquals(value == "justify", view.justificationMode == Layout.JUSTIFICATION_MODE_INTER_WORD)
        }
        assertThrows(JSApplicationIllegalArgumentException::class.java) { prop("textAlign", "sideways") }
        val names = listOf("height", "width", "top", "right", "bottom", "left", "maxHeight", "maxWidth")
        // Each name gets 10 plus its index, so right gets 13, and height and width are read back
        // as the minimum height and width.
        names.forEachIndexed { i, name -> prop(name, "${10 + i}") }
        assertEquals(listOf(10, 11, 12, 13, 14, 15, 16, 17),
                with(view) { listOf(minHeight, minWidth, top, right, bottom, left, maxHeight, maxWidth) })
    }

    @Test
    fun visibleTogglesPopupOnChangeOnly() = with(host) {
        val popup = manager.getEmojifyInstance()!!
        prop("visible", "true")
        // visible true only asks the popup to open, and it shows once keyboard() answers.
        keyboard()
        assertTrue(popup.isShowing)
        // A repeated true is not a change, so the popup stays open instead of toggling.
        prop("visible", "true")
        assertTrue(popup.isShowing)
        prop("visible", "false")
        assertFalse(popup.isShowing)
    }

    @Test
    fun droppedViewSendsNoEvents() = with(host) {
        val second = manager.createView(ThemedReactContext(reactContext, activity))
        // Dropping the first view stops its events, while the second view still reports.
        manager.onDropViewInstance(view)
        view.setText("gone")
        second.setText("kept")
        assertEquals(listOf("onTextChanged {text=kept}"), events)
    }

    @Test
    fun moduleKeyboard() = with(host) {
        // Before initEmojiKeyboard, toggle and dismiss do nothing and leave emojiRef null.
        module.toggle()
        module.dismiss()
        assertNull(module.emojiRef)
        // Tag 2 is the plain EditText, so emoji typed there become 24-pixel-wide images.
        module.initEmojiKeyboard(2, 24f)
        plain.append("hi 😀")
        assertEquals(24, images(plain.text).single().drawable.bounds.width())
        module.toggle()
        keyboard()
        assertTrue(module.emojiRef!!.isShowing)
        // A second toggle closes the popup that the first one opened.
        module.toggle()
        assertFalse(module.emojiRef!!.isShowing)
        module.toggle()
        keyboard()
        module.dismiss()
        assertFalse(module.emojiRef!!.isShowing)
    }
}
