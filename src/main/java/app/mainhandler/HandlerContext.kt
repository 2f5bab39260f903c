package app.mainhandler

import android.os.Handler

/**
 * Work dispatched to a handler's thread; invokeImmediately runs it at once when already there.
 */
internal class HandlerContext(val handler: Handler, val name: String?, val invokeImmediately: Boolean)
