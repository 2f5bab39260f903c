/*
 * Builds the memory game's tile grid in code and keeps a play-time allowance. The constructor's
 * mode picks the grid size and the Board that every tile shares. onCreateView sizes square tiles
 * to fit the display and lays them out in rows separated by transparent dividers. onResume starts
 * the limiter's timer, and pausePlayTimer, called from onPause, subtracts the elapsed time from
 * the remaining allowance.
 */
package app.gameplay

import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.content.res.Resources
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.dorvanor.talktalkmemory.Board
import com.dorvanor.talktalkmemory.MainActivity
import com.dorvanor.talktalkmemory.R
import media.SoundPlayer

/**
 * Modes 1, 2 and 3 give 3x2, 4x3 and 6x4 grids, and any other mode falls back to 3x2. The Board
 * argument is half the tile count in each case, for example 12 for the 24 tiles of mode 3.
 */
class GamePlayFragment @JvmOverloads constructor(
    @JvmField var gameMode: Int,
    @JvmField val mainActivity: MainActivity,
    @JvmField val soundPlayer: SoundPlayer,
    @JvmField val mPlayTimeLimiter: PlayTimeLimiter,
    private var mGameModel: Board = Board(
        when (gameMode) {
            1 -> 3
            2 -> 6
            3 -> 12
            else -> 3
        }
    ),
    private var rowCount: Int = when (gameMode) {
        1 -> 3
        2 -> 4
        3 -> 6
        else -> 3
    },
    private var columnCount: Int = when (gameMode) {
        1 -> 2
        2 -> 3
        3 -> 4
        else -> 2
    }
) : Fragment() {

    private var screenWidth = 0
    private var screenHeight = 0
    private var tileSize = 0
    private var tilesPlaced = 0
    @JvmField var dialogShowing = false
    val logTag = "GPlayFr"
    @JvmField val tiles: ArrayList<MemoryTile> = arrayListOf()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val constraintLayout = ConstraintLayout(requireContext())
        constraintLayout.layoutParams =
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        val context = getContext()
        // System resources give the whole display's pixel size, not the size of the fragment's
        // container.
        val res = Resources.getSystem()
        screenWidth = res.displayMetrics.widthPixels
        screenHeight = res.displayMetrics.heightPixels

        // The tile size must fit both the columns across the width and the rows down the height.
        tileSize = screenWidth * 8 / (1 + 9 * columnCount)
        // Each tile takes 9/8 of its size with its divider, plus 1/8 across and 3/8 down. For
        // example, a 1080x1920 display with 3 columns and 4 rows gives 8640/28 = 308 across and
        // 15360/39 = 393 down, so tiles are 308 px.
        val vertTileSize = screenHeight * 8 / (3 + 9 * rowCount)
        if (tileSize > vertTileSize) tileSize = vertTileSize
        val imageMatrix = LinearLayout(context)
        imageMatrix.orientation = LinearLayout.VERTICAL
        imageMatrix.layoutParams = WindowManager.LayoutParams(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
        // Dividers are transparent gaps of tileSize/8, placed before the first row and between
        // rows here, and before the first tile and between tiles in each row.
        imageMatrix.dividerDrawable = createTileDivider()
        imageMatrix.showDividers = LinearLayout.SHOW_DIVIDER_BEGINNING or LinearLayout.SHOW_DIVIDER_MIDDLE
        for (i in 0 until rowCount) {
            val rowView = LinearLayout(context)
            rowView.orientation = LinearLayout.HORIZONTAL
            rowView.layoutParams =
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            rowView.dividerDrawable = createTileDivider()
            rowView.showDividers = LinearLayout.SHOW_DIVIDER_BEGINNING or LinearLayout.SHOW_DIVIDER_MIDDLE
            // tilesPlaced gives each tile its zero-based position across the whole grid, so row 1,
            // column 0 of a 3-column grid is tile 3.
            for (j in 0 until columnCount) {
                var objectImageView: View?
                val memoryTile =
                    MemoryTile(
                        this,
                        requireContext(),
                        mGameModel,
                        tileSize,
                        tilesPlaced
                    )
                memoryTile.flipFrontAnimator = AnimatorInflater.loadAnimator(
                    context,
                    R.animator.hide_tile_animation
                ) as AnimatorSet
                memoryTile.flipBackAnimator = AnimatorInflater.loadAnimator(
                    context,
                    R.animator.show_tile_animation
                ) as AnimatorSet
                // cameraDistance only affects rotation about the X and Y axes; scaling 8000 by
                // screen density keeps the flip perspective the same on every density.
                val scale = memoryTile.getResources().displayMetrics.density
                objectImageView = memoryTile.frontView
                if (objectImageView != null) {
                    objectImageView.cameraDistance = scale * 8000
                }
                objectImageView = memoryTile.backView
                if (objectImageView != null) {
                    objectImageView.cameraDistance = scale * 8000
                }
                tiles.add(memoryTile)
                rowView.addView(memoryTile, tileSize, tileSize)
                tilesPlaced++
            }
            imageMatrix.addView(rowView, screenWidth, tileSize)
        }
        constraintLayout.addView(imageMatrix)
        return constraintLayout
    }

    override fun onPause() {
        super.onPause()
        Log.i("GamePlayFragment", "onPause() called")
        pausePlayTimer()
    }

    override fun onResume() {
        super.onResume()
        // The timer is restarted only if it isn't already running, so a resume without a pause
        // keeps the earlier start time.
        if (mPlayTimeLimiter.limitEnabled) {
            mPlayTimeLimiter.playTimeState.also { playTimeState ->
                if (!playTimeState.timerRunning) {
                    playTimeState.timerRunning = true
                    playTimeState.startTime = playTimeState.clock.now()
                }
            }
        }
        mPlayTimeLimiter.markPlayDate()
    }

    fun pausePlayTimer() {
        if (mPlayTimeLimiter.limitEnabled) {
            mPlayTimeLimiter.playTimeState.also { playTimeState ->
                if (playTimeState.timerRunning) {
                    // Skipping when the timer isn't running keeps a second pause from subtracting
                    // the same period twice. Elapsed time is clamped against the allowance: 60000
                    // ms left and 15000 ms played leaves 45000, while 70000 ms played leaves 0.
                    val playTimeMs =
                        (playTimeState.clock.now() - playTimeState.startTime).toInt()
                    val prevRemainder = playTimeState.remainingPlayTimeMs
                    if (playTimeMs >= prevRemainder) {
                        playTimeState.remainingPlayTimeMs = 0
                    } else {
                        playTimeState.remainingPlayTimeMs = prevRemainder - playTimeMs
                    }
                    playTimeState.timerRunning = false
                }
            }
            // The limiter's own field is copied from the state even when no timer was running, and
            // then the daily limit is refreshed.
            mPlayTimeLimiter.remainingPlayTimeMs = mPlayTimeLimiter.playTimeState.remainingPlayTimeMs
            mPlayTimeLimiter.refreshDailyLimit()
            mPlayTimeLimiter.markPlayDate()
        }
        mPlayTimeLimiter.markPlayDate()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    }

    private fun createTileDivider(): ShapeDrawable {
        val dividerDrawable = ShapeDrawable(RectShape())
        // tileSize must already be set when this is called, as it is in onCreateView, or the
        // divider has no size; alpha 0 makes it an invisible gap.
        dividerDrawable.intrinsicHeight = tileSize / 8
        dividerDrawable.intrinsicWidth = tileSize / 8
        dividerDrawable.alpha = 0
        return dividerDrawable
    }

}
