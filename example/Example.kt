package example

import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.text.style.DynamicDrawableSpan
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Plays a React Native app that renders <RNEmojify ...> and calls NativeModules.RNEmojify, on the steps of the
 * file that -Dsteps names, one a line: a prop NAME VALUE, a module method NAME ARGS, drop, type TEXT or keyboard.
 * After each step it prints the views' state. It asserts nothing and is not part of the test run.
 */
@RunWith(RobolectricTestRunner::class)
class Example {
    @Test
    fun run() {
        val host = Host { name, data -> println("event $name $data") }
        // Kept so a step reports only whether it replaced the starting typeface, compared by
        // identity.
        val defaultTypeface = host.view.typeface
        // Blank lines are skipped; the steps file must be named by -Dsteps, since File(null)
        // throws.
        for (line in File(System.getProperty("steps")).readLines().filter { it.isNotBlank() }) {
            val name = line.substringBefore(' ')
            // A step with no space, such as drop, gets empty args rather than the whole line.
            val args = line.substringAfter(' ', "")
            // A failing step is printed, and the run goes on to the next one.
            try {
                when (name) {
                    "drop" -> host.manager.onDropViewInstance(host.view)
                    "type" -> host.plain.append(args)
                    "keyboard" -> host.keyboard()
                    in host.methods -> host.method(name, args.split(' '))
                    else -> host.prop(name, args)
                }
            } catch (e: Throwable) {
                println("$line: ${e.javaClass.name}: ${e.message}")
            }
            // Runs anything the step posted to the main thread before the state is printed.
            shadowOf(Looper.getMainLooper()).idle()
            println("$line -> " + with(host.view) {
                "text=$text hint=$hint color=${hex(currentTextColor)} hintColor=${hex(currentHintTextColor)} " +
                        "background=${(background as? ColorDrawable)?.color?.let(::hex)} gravity=$gravity " +
                        "maxLines=$maxLines inputType=$inputType textSize=$textSize " +
                        "typeface=${if (typeface === defaultTypeface) "default" else "set"} emojiSize=$emojiSize " +
                        "viewPopup=${host.manager.getEmojifyInstance()?.isShowing} " +
                        "modulePopup=${host.module.emojiRef?.isShowing} plain=${host.plain.text} emojiImages=" +
                        host.plain.text.getSpans(0, host.plain.length(), DynamicDrawableSpan::class.java).size
            })
        }
    }

    /**
     * Eight hex digits with alpha, so Color.RED prints #ffff0000.
     */
    private fun hex(color: Int) = "#%08x".format(color)
}
