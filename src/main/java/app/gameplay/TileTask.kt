/*
 * Runs one tile action chosen by actionId: 0 plays the success sound through the tile, 1 shows a
 * modal play-again dialog on the tile's screen, and any other value clears that screen's
 * dialogShowing flag.
 */
package app.gameplay

import android.app.Dialog
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.dorvanor.talktalkmemory.R

class TileTask(
    private val tile: MemoryTile,
    private val actionId: Int
) : Runnable {

    override fun run() {
        when (actionId) {
            0 -> {
                tile.playSound(R.raw.success1)
            }

            1 -> {
                // Nothing is shown when the tile has no screen.
                tile.screen?.let { screen ->
                    Log.i(screen.logTag, "PREPARE DLG DISP")
                    val context = screen.requireContext()
                    val dialog = Dialog(context)
                    val view =
                        screen.requireActivity().layoutInflater.inflate(R.layout.play_again_dialog, null)
                    // With no title and a transparent window background, only the inflated layout
                    // is visible.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    dialog.setContentView(view)
                    dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
                    val yesButton: Button = view.findViewById<View>(R.id.btn_yes) as Button
                    val noButton: Button = view.findViewById<View>(R.id.btn_no) as Button
                    yesButton.setOnClickListener(
                        YesClickListener(dialog, screen)
                    )
                    noButton.setOnClickListener(
                        NoClickListener(dialog, screen)
                    )

                    val dialogView = dialog.window?.decorView
                    val windowInsetsController =
                        WindowCompat.getInsetsController(dialog.window!!, dialogView!!)
                    // Configure the behavior of the hidden system bars.
                    windowInsetsController.systemBarsBehavior =
                        WindowInsetsControllerCompat.BEHAVIOR_SHOW_BARS_BY_SWIPE
                    // Hide the system bars, then the status bars.
                    windowInsetsController.hide(WindowInsetsCompat.Type.systemBars())
                    windowInsetsController.hide(WindowInsetsCompat.Type.statusBars())
                    // The window is made not focusable before show and focusable again after it.
                    // This keeps showing the dialog from taking focus and bringing the hidden bars
                    // back, and the buttons work once the flag is cleared.
                    dialog.window?.setFlags(
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    )
                    // Neither back presses nor outside touches close the dialog, which leaves the
                    // yes and no buttons as the only way out.
                    dialog.setCancelable(false)
                    dialog.setCanceledOnTouchOutside(false)

                    dialog.show()

                    // Clear the flag on the window of the dialog
                    dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                }
            }

            else -> {
                // Any actionId other than 0 or 1, such as 2, only resets dialogShowing, and it
                // does nothing when the tile has no screen.
                tile.screen?.let { screen ->
                    screen.dialogShowing = false
                }
            }
        }
    }
}
