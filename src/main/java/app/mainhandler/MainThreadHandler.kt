/*
 * On first access, builds a HandlerContext around an asynchronous Handler on the main looper and
 * ignores any exception thrown while building it.
 */
package app.mainhandler

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

internal object MainThreadHandler {

    init {
        // Builds the main-thread handler context; a failure is ignored.
        runCatching {
            HandlerContext(createHandler(Looper.getMainLooper(), true), null, false)
        }.getOrNull()
    }

    /**
     * Async handlers post messages that synchronization barriers don't hold back. From API 28 the
     * public createAsync factory is called reflectively. Older releases use the hidden (Looper,
     * Callback, boolean) constructor, or a plain synchronous Handler when that constructor is
     * absent.
     */
    private fun createHandler(looper: Looper, async: Boolean): Handler {
        if (!async) {
            return Handler(looper)
        }
        if (Build.VERSION.SDK_INT >= 28) {
            val method = Handler::class.java.getDeclaredMethod(
                "createAsync",
                Looper::class.java
            )
            return method.invoke(
                null,
                looper
            ) as Handler
        }
        try {
            val constructor = Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                Boolean::class.javaPrimitiveType
            )
            return constructor.newInstance(
                looper,
                null,
                true
            ) as Handler
        } catch (exception: java.lang.NoSuchMethodException) {
            return Handler(looper)
        }
    }

    @Volatile
    private var choreographer: Choreographer? = null
}
