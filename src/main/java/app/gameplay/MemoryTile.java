/*
 * Builds one square, two-sided memory-game tile view and turns taps on it into board moves, flips,
 * sounds and delayed follow-up work. The constructor maps the tile's Animal to a raw sound, a
 * background color and an icon, stacks a front face under a question-mark back face, and registers
 * the tile as its own click and touch listener. An accepted tap runs handleTileTap, which updates
 * the shared Board counters and first-tile fields, then calls flipToFront and showAdIfDemo and
 * posts DelayedAction or TileTask runnables on the main looper. The fragment's dialogShowing flag,
 * set on every accepted move, gates later taps, and flipBackTile turns any tile in the fragment's
 * list back over.
 */
package app.gameplay;

import android.animation.AnimatorSet;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvanor.talktalkmemory.Animal;
import com.dorvanor.talktalkmemory.Board;
import com.dorvanor.talktalkmemory.R;
import com.dorvanor.talktalkmemory.VariantStore;

import androidx.core.content.res.ResourcesCompat;

import media.SoundPlayer;
import tasks.DelayedAction;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * The tile itself is the outer FrameLayout: it holds the front and back face layouts as its two
 * children and is the listener for its own clicks and touches.
 */
public final class MemoryTile extends FrameLayout implements View.OnClickListener, View.OnTouchListener {

    /**
     * Edge length in pixels of the tile and of both face layouts; the constructor uses it for
     * every square layout param.
     */
    public int tileSize;
    /**
     * Shared game state: handleTileTap reads and writes its tiles list, its tap and match counters
     * and its first-tile fields, so all tiles built on one Board see each other's moves.
     */
    public Board model;
    /**
     * Taken from model.tiles at this tile's index and used to pick the sound, the color and the
     * icon. The constructor throws NullPointerException when it is null.
     */
    public Animal displayObject;
    public Context context;
    /**
     * Both media player fields are only stored and returned through the accessors at the end of
     * the class; no code in this class plays through them.
     */
    public MediaPlayer mediaPlayer;
    public MediaPlayer mediaPlayerObjSound;

    /**
     * flipToFront and flipBackTile retarget these two animators at frontView and backView before
     * starting them. Every use checks for null, so with no animator set a flip only changes
     * showingFront.
     */
    public AnimatorSet flipFrontAnimator;
    public AnimatorSet flipBackAnimator;

    /**
     * The face layout holding the tinted rectangle and the animal icon.
     */
    public View frontView;
    /**
     * The face layout holding the tinted rectangle and the question mark. It is added after
     * frontView, and a FrameLayout draws later children on top, so it covers the front face.
     */
    public View backView;

    /**
     * False until flipToFront runs. flipToFront refuses to run when it is already true, and
     * flipBackTile refuses when it is false; each logs an error instead.
     */
    public boolean showingFront;
    /**
     * Holds a raw sound resource id (R.raw), not a drawable. It is -1 until the constructor sets
     * it from the display object. This value is what showAdIfDemo hands to the sound player.
     */
    public int soundResId = -1;
    /**
     * Position of this tile in model.tiles, set by the constructor and passed to Board.canFlip and
     * to the tiles list on every tap.
     */
    public int index = -1;

    /**
     * Owning fragment: it supplies dialogShowing, soundPlayer, mPlayTimeLimiter, the tiles list
     * and the play timer.
     */
    public GamePlayFragment screen;

    /**
     * Builds the tile in a fixed order: sound id, front face with background and icon, back face,
     * then the listeners. index must be a valid position in gameModel.tiles, or get throws before
     * any view exists, and context must yield Resources, or the color lookup ends in
     * NullPointerException.
     */
    public MemoryTile(GamePlayFragment screen, Context context, Board gameModel, int tileSize, int index) {
        super(context, null);
        setLayoutParams(new ViewGroup.LayoutParams(tileSize, tileSize));
        this.screen = screen;
        this.model = gameModel;
        this.context = context;
        Animal myDisplayObject = gameModel.tiles.get(index).displayObject;
        this.displayObject = myDisplayObject;
        // A null Animal stops construction here with NullPointerException, before any of the three
        // switches runs.
        Objects.requireNonNull(myDisplayObject);

        int resId;
        // Each Animal picks one raw sound. FISCH and FISCH2 share the fish sound although they get
        // different icons below, and a constant with no case is logged and then takes the ESEL
        // sound.
        switch (myDisplayObject) {
            case AFFE:
                resId = R.raw.affe;
                break;
            case BAER:
                resId = R.raw.baer;
                break;
            case DELPHIN:
                resId = R.raw.delphin;
                break;
            case ELEFANT:
                resId = R.raw.elefant;
                break;
            case ENTE:
                resId = R.raw.ente;
                break;
            case ENTENKUEKEN:
                resId = R.raw.entenkueken;
                break;
            default:
                Log.e("DisplayObject", "getImageId: DisplayObject not found");
                // falls through to the ESEL sound
            case ESEL:
                resId = R.raw.esel;
                break;
            case EULE:
                resId = R.raw.eule;
                break;
            case FISCH:
            case FISCH2:
                resId = R.raw.fisch;
                break;
            case FUCHS:
                resId = R.raw.fuchs;
                break;
            case GANS:
                resId = R.raw.gans;
                break;
            case GEPARD:
                resId = R.raw.gepard;
                break;
            case GIRAFFE:
                resId = R.raw.giraffe;
                break;
            case GORILLA:
                resId = R.raw.gorilla;
                break;
            case HAHN:
                resId = R.raw.hahn;
                break;
            case HIRSCH:
                resId = R.raw.hirsch;
                break;
            case HUHN:
                resId = R.raw.huhn;
                break;
            case HUND:
                resId = R.raw.hund;
                break;
            case KATZE:
                resId = R.raw.katze;
                break;
            case KREBS:
                resId = R.raw.krebs;
                break;
            case KROKODIL:
                resId = R.raw.krokodil;
                break;
            case KUECKEN:
                resId = R.raw.kueken;
                break;
            case KUH:
                resId = R.raw.kuh;
                break;
            case LOEWE:
                resId = R.raw.loewe;
                break;
            case NASHORN:
                resId = R.raw.nashorn;
                break;
            case NILPFERD:
                resId = R.raw.nilpferd;
                break;
            case PFERD:
                resId = R.raw.pferd;
                break;
            case PINGUIN:
                resId = R.raw.pinguin;
                break;
            case QUALLE:
                resId = R.raw.qualle;
                break;
            case SCHAF:
                resId = R.raw.schaf;
                break;
            case SCHILDKROETE:
                resId = R.raw.schildkroete;
                break;
            case SCHWEIN:
                resId = R.raw.schwein;
                break;
            case SEEPFERDCHEN:
                resId = R.raw.seepferdchen;
                break;
            case SEESTERN:
                resId = R.raw.seestern;
                break;
            case TIGER:
                resId = R.raw.tiger;
                break;
            case TINTENFISCH:
                resId = R.raw.tintenfisch;
                break;
            // The WAAL constant maps to the wal raw resource; the two spellings differ, so a
            // search by one name will not find the other.
            case WAAL:
                resId = R.raw.wal;
                break;
            case ZEBRA:
                resId = R.raw.zebra;
                break;
            case ZIEGE:
                resId = R.raw.ziege;
                break;
        }
        // Kept for showAdIfDemo, which is the only place in this class that plays it.
        this.soundResId = resId;
        this.tileSize = tileSize;
        this.index = index;
        Animal displayObject = this.displayObject;
        Objects.requireNonNull(displayObject);
        // The front face is its own FrameLayout sized to the tile, so flipToFront and flipBackTile
        // can retarget animators at it as one view.
        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(this.tileSize, this.tileSize));
        // generateViewId gives every face and child a unique id at runtime, since these views are
        // built in code and have no ids from a layout file.
        frameLayout.setId(View.generateViewId());

        FrameLayout frameLayout1 = frameLayout;
        ImageView backgroundView = new ImageView(getContext());
        // The colored rectangle fills the whole face.
        backgroundView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        backgroundView.setId(View.generateViewId());
        // The same rectangle drawable serves both faces; only the color filter set later tells
        // them apart.
        backgroundView.setImageResource(R.drawable.rectangle);

        // Boxed so each branch can record a missing Resources as null; requireNonNull after the
        // switch turns that into NullPointerException.
        Integer color;
        // Resources.getColor(int, Theme) exists from API 23, and older releases take the
        // one-argument form. Both switches map the same animals to the same colors; for example
        // GEPARD, LOEWE, NASHORN, ELEFANT and ZEBRA all get colorSteppe, and FISCH, FISCH2, KREBS,
        // QUALLE and the four sea animals get colorMeer.
        if (Build.VERSION.SDK_INT >= 23) {
            int colorRes;
            switch (displayObject) {
                case AFFE:
                case BAER:
                    Resources resources = context.getResources();
                    if (resources != null) {
                        // A null theme resolves the color resource without theme attributes.
                        color = Integer.valueOf(resources.getColor(R.color.colorWald, null));
                    } else {
                        color = null;
                    }
                    break;
                case DELPHIN:
                    Resources resources2 = context.getResources();
                    if (resources2 != null) {
                        color = Integer.valueOf(resources2.getColor(R.color.colorTiefsee, null));
                    } else {
                        color = null;
                    }
                    break;
                case ELEFANT:
                    Resources resources3 = context.getResources();
                    if (resources3 != null) {
                        colorRes = R.color.colorSteppe;
                        color = Integer.valueOf(resources3.getColor(colorRes, null));
                    } else {
                        color = null;
                    }
                    break;
                case ENTE:
                case ENTENKUEKEN:
                    Resources resources4 = context.getResources();
                    if (resources4 != null) {
                        colorRes = R.color.colorTeich;
                        color = Integer.valueOf(resources4.getColor(colorRes, null));
                    } else {
                        color = null;
                    }
                    break;
                case ESEL:
                    Resources resources5 = context.getResources();
                    if (resources5 != null) {
                        color = Integer.valueOf(resources5.getColor(R.color.colorWiese, null));
                    } else {
                        color = null;
                    }
                    break;
                case EULE:
                    Resources resources6 = context.getResources();
                    if (resources6 != null) {
                        color = Integer.valueOf(resources6.getColor(R.color.colorWald, null));
                    } else {
                        color = null;
                    }
                    break;
                case FISCH:
                case FISCH2:
                    Resources resources7 = context.getResources();
                    if (resources7 != null) {
                        colorRes = R.color.colorMeer;
                        color = Integer.valueOf(resources7.getColor(colorRes, null));
                    } else {
                        color = null;
                    }
                    break;
                case FUCHS:
                case GANS:
                    Resources resources8 = context.getResources();
                    if (resources8 != null) {
                        color = Integer.valueOf(resources8.getColor(R.color.colorWiese, null));
                    } else {
                        color = null;
                    }
                    break;
                case GEPARD:
                case LOEWE:
                case NASHORN:
                    Resources resources9 = context.getResources();
                    if (resources9 != null) {
                        colorRes = R.color.colorSteppe;
                        color = Integer.valueOf(resources9.getColor(colorRes, null));
                    } else {
                        color = null;
                    }
                    break;
                case GIRAFFE:
                    Resources resources10 = context.getResources();
                    if (resources10 != null) {
                        color = Integer.valueOf(resources10.getColor(R.color.colorSavanne, null));
                    } else {
                        color = null;
                    }
                    break;
                case GORILLA:
                case HIRSCH:
                    Resources resources11 = context.getResources();
                    if (resources11 != null) {
                        color = Integer.valueOf(resources11.getColor(R.color.colorWald, null));
                    } else {
                        color = null;
                    }
                    break;
                case HAHN:
                case HUHN:
                case KUECKEN:
                    Resources resources12 = context.getResources();
                    if (resources12 != null) {
                        colorRes = R.color.colorAcker;
                        color = Integer.valueOf(resources12.getColor(colorRes, null));
                    } else {
                        color = null;
                    }
                    break;
                case HUND:
                case KATZE:
                    Resources resources13 = context.getResources();
                    if (resources13 != null) {
                        color = Integer.valueOf(resources13.getColor(R.color.colorWiese, null));
                    } else {
                        color = null;
                    }
                    break;
                case KREBS:
                    Resources resources14 = context.getResources();
                    if (resources14 != null) {
                        colorRes = R.color.colorMeer;
                        color = Integer.valueOf(resources14.getColor(colorRes, null));
                    } else {
                        color = null;
                    }
                    break;
                case KROKODIL:
                    Resources resources15 = context.getResources();
                    if (resources15 != null) {
                        colorRes = R.color.colorSumpf;
                        color = Integer.valueOf(resources15.getColor(colorRes, null));
                    } else {
                        color = null;
                    }
                    break;
                case KUH:
                case PFERD:
                case SCHAF:
                    Resources resources16 = context.getResources();
                    if (resources16 != null) {
                        color = Integer.valueOf(resources16.getColor(R.color.colorWiese, null));
                    } else {
                        color = null;
                    }
                    break;
                case NILPFERD:
                    Resources resources17 = context.getResources();
                    if (resources17 != null) {
                        colorRes = R.color.colorSumpf;
                        color = Integer.valueOf(resources17.getColor(colorRes, null));
                    } else {
                        color = null;
                    }
                    break;
                case PINGUIN:
                    Resources resources18 = context.getResources();
                    if (resources18 != null) {
                        colorRes = R.color.colorArktis;
                        color = Integer.valueOf(resources18.getColor(colorRes, null));
                    } else {
                        color = null;
                    }
                    break;
                case QUALLE:
                    Resources resources19 = context.getResources();
                    if (resources19 != null) {
                        colorRes = R.color.colorMeer;
                        color = Integer.valueOf(resources19.getColor(colorRes, null));
                    } else {
                        color = null;
                    }
                    break;
                case SCHILDKROETE:
                case TINTENFISCH:
                case SEEPFERDCHEN:
                case SEESTERN:
                    Resources resources20 = context.getResources();
                    if (resources20 != null) {
                        colorRes = R.color.colorMeer;
                        color = Integer.valueOf(resources20.getColor(colorRes, null));
                    } else {
                        color = null;
                    }
                    break;
                case SCHWEIN:
                    Resources resources21 = context.getResources();
                    if (resources21 != null) {
                        colorRes = R.color.colorAcker;
                        color = Integer.valueOf(resources21.getColor(colorRes, null));
                    } else {
                        color = null;
                    }
                    break;
                case TIGER:
                    Resources resources22 = context.getResources();
                    if (resources22 != null) {
                        color = Integer.valueOf(resources22.getColor(R.color.colorWald, null));
                    } else {
                        color = null;
                    }
                    break;
                case WAAL:
                    Resources resources23 = context.getResources();
                    if (resources23 != null) {
                        color = Integer.valueOf(resources23.getColor(R.color.colorTiefsee, null));
                    } else {
                        color = null;
                    }
                    break;
                case ZEBRA:
                    Resources resources24 = context.getResources();
                    if (resources24 != null) {
                        colorRes = R.color.colorSteppe;
                        color = Integer.valueOf(resources24.getColor(colorRes, null));
                    } else {
                        color = null;
                    }
                    break;
                case ZIEGE:
                    Resources resources25 = context.getResources();
                    if (resources25 != null) {
                        color = Integer.valueOf(resources25.getColor(R.color.colorWiese, null));
                    } else {
                        color = null;
                    }
                    break;
                // A constant with no case is logged and tinted with colorArktis, the same color
                // PINGUIN uses, so the tile still builds.
                default:
                    Log.e("DisplayObject", "getImageColor: DisplayObject not found");
                    Resources resources26 = context.getResources();
                    if (resources26 != null) {
                        colorRes = R.color.colorArktis;
                        color = Integer.valueOf(resources26.getColor(colorRes, null));
                    } else {
                        color = null;
                    }
                    break;
            }
        } else {
            int colorRes2;
            switch (displayObject) {
                case AFFE:
                case BAER:
                    Resources resources27 = context.getResources();
                    if (resources27 != null) {
                        color = Integer.valueOf(resources27.getColor(R.color.colorWald));
                    } else {
                        color = null;
                    }
                    break;
                case DELPHIN:
                    Resources resources28 = context.getResources();
                    if (resources28 != null) {
                        color = Integer.valueOf(resources28.getColor(R.color.colorTiefsee));
                    } else {
                        color = null;
                    }
                    break;
                case ELEFANT:
                    Resources resources29 = context.getResources();
                    if (resources29 != null) {
                        colorRes2 = R.color.colorSteppe;
                        color = Integer.valueOf(resources29.getColor(colorRes2));
                    } else {
                        color = null;
                    }
                    break;
                case ENTE:
                case ENTENKUEKEN:
                    Resources resources30 = context.getResources();
                    if (resources30 != null) {
                        colorRes2 = R.color.colorTeich;
                        color = Integer.valueOf(resources30.getColor(colorRes2));
                    } else {
                        color = null;
                    }
                    break;
                case ESEL:
                    Resources resources31 = context.getResources();
                    if (resources31 != null) {
                        color = Integer.valueOf(resources31.getColor(R.color.colorWiese));
                    } else {
                        color = null;
                    }
                    break;
                case EULE:
                    Resources resources32 = context.getResources();
                    if (resources32 != null) {
                        color = Integer.valueOf(resources32.getColor(R.color.colorWald));
                    } else {
                        color = null;
                    }
                    break;
                case FISCH:
                case FISCH2:
                    Resources resources33 = context.getResources();
                    if (resources33 != null) {
                        colorRes2 = R.color.colorMeer;
                        color = Integer.valueOf(resources33.getColor(colorRes2));
                    } else {
                        color = null;
                    }
                    break;
                case FUCHS:
                case GANS:
                    Resources resources34 = context.getResources();
                    if (resources34 != null) {
                        color = Integer.valueOf(resources34.getColor(R.color.colorWiese));
                    } else {
                        color = null;
                    }
                    break;
                case GEPARD:
                case LOEWE:
                case NASHORN:
                    Resources resources35 = context.getResources();
                    if (resources35 != null) {
                        colorRes2 = R.color.colorSteppe;
                        color = Integer.valueOf(resources35.getColor(colorRes2));
                    } else {
                        color = null;
                    }
                    break;
                case GIRAFFE:
                    Resources resources36 = context.getResources();
                    if (resources36 != null) {
                        colorRes2 = R.color.colorSavanne;
                        color = Integer.valueOf(resources36.getColor(colorRes2));
                    } else {
                        color = null;
                    }
                    break;
                case GORILLA:
                case HIRSCH:
                    Resources resources37 = context.getResources();
                    if (resources37 != null) {
                        color = Integer.valueOf(resources37.getColor(R.color.colorWald));
                    } else {
                        color = null;
                    }
                    break;
                case HAHN:
                case HUHN:
                case KUECKEN:
                    Resources resources38 = context.getResources();
                    if (resources38 != null) {
                        colorRes2 = R.color.colorAcker;
                        color = Integer.valueOf(resources38.getColor(colorRes2));
                    } else {
                        color = null;
                    }
                    break;
                case HUND:
                case KATZE:
                    Resources resources39 = context.getResources();
                    if (resources39 != null) {
                        color = Integer.valueOf(resources39.getColor(R.color.colorWiese));
                    } else {
                        color = null;
                    }
                    break;
                case KREBS:
                    Resources resources40 = context.getResources();
                    if (resources40 != null) {
                        colorRes2 = R.color.colorMeer;
                        color = Integer.valueOf(resources40.getColor(colorRes2));
                    } else {
                        color = null;
                    }
                    break;
                case KROKODIL:
                    Resources resources41 = context.getResources();
                    if (resources41 != null) {
                        colorRes2 = R.color.colorSumpf;
                        color = Integer.valueOf(resources41.getColor(colorRes2));
                    } else {
                        color = null;
                    }
                    break;
                case KUH:
                case PFERD:
                case SCHAF:
                    Resources resources42 = context.getResources();
                    if (resources42 != null) {
                        color = Integer.valueOf(resources42.getColor(R.color.colorWiese));
                    } else {
                        color = null;
                    }
                    break;
                case NILPFERD:
                    Resources resources43 = context.getResources();
                    if (resources43 != null) {
                        colorRes2 = R.color.colorSumpf;
                        color = Integer.valueOf(resources43.getColor(colorRes2));
                    } else {
                        color = null;
                    }
                    break;
                case PINGUIN:
                    Resources resources44 = context.getResources();
                    if (resources44 != null) {
                        colorRes2 = R.color.colorArktis;
                        color = Integer.valueOf(resources44.getColor(colorRes2));
                    } else {
                        color = null;
                    }
                    break;
                case QUALLE:
                    Resources resources45 = context.getResources();
                    if (resources45 != null) {
                        colorRes2 = R.color.colorMeer;
                        color = Integer.valueOf(resources45.getColor(colorRes2));
                    } else {
                        color = null;
                    }
                    break;
                case SCHILDKROETE:
                case TINTENFISCH:
                case SEEPFERDCHEN:
                case SEESTERN:
                    Resources resources46 = context.getResources();
                    if (resources46 != null) {
                        colorRes2 = R.color.colorMeer;
                        color = Integer.valueOf(resources46.getColor(colorRes2));
                    } else {
                        color = null;
                    }
                    break;
                case SCHWEIN:
                    Resources resources47 = context.getResources();
                    if (resources47 != null) {
                        colorRes2 = R.color.colorAcker;
                        color = Integer.valueOf(resources47.getColor(colorRes2));
                    } else {
                        color = null;
                    }
                    break;
                case TIGER:
                    Resources resources48 = context.getResources();
                    if (resources48 != null) {
                        color = Integer.valueOf(resources48.getColor(R.color.colorWald));
                    } else {
                        color = null;
                    }
                    break;
                case WAAL:
                    Resources resources49 = context.getResources();
                    if (resources49 != null) {
                        color = Integer.valueOf(resources49.getColor(R.color.colorTiefsee));
                    } else {
                        color = null;
                    }
                    break;
                case ZEBRA:
                    Resources resources50 = context.getResources();
                    if (resources50 != null) {
                        colorRes2 = R.color.colorSteppe;
                        color = Integer.valueOf(resources50.getColor(colorRes2));
                    } else {
                        color = null;
                    }
                    break;
                case ZIEGE:
                    Resources resources51 = context.getResources();
                    if (resources51 != null) {
                        color = Integer.valueOf(resources51.getColor(R.color.colorWiese));
                    } else {
                        color = null;
                    }
                    break;
                default:
                    Log.e("DisplayObject", "getImageColor: DisplayObject not found");
                    Resources resources52 = context.getResources();
                    if (resources52 != null) {
                        colorRes2 = R.color.colorArktis;
                        color = Integer.valueOf(resources52.getColor(colorRes2));
                    } else {
                        color = null;
                    }
                    break;
            }
        }
        // Only a null Resources leaves color null, and that case ends here with
        // NullPointerException before any view is added.
        Objects.requireNonNull(color);
        // The resolved color is applied as a color filter over the rectangle drawable, so the
        // background takes the color picked for this animal.
        backgroundView.setColorFilter(color.intValue());
        // The background is added first, so the icon added next draws over it.
        frameLayout1.addView(backgroundView);

        ImageView iconView = new ImageView(getContext());
        iconView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Converts 5 dp to pixels and rounds to nearest by adding 0.5 before the int cast: density
        // 2.0 gives 10.5 and then 10 px, density 3.0 gives 15.5 and then 15 px, density 1.5 gives
        // exactly 8 px.
        int padding = (int) ((5 * getResources().getDisplayMetrics().density) + 0.5f);
        iconView.setPadding(padding, padding, padding, padding);
        iconView.setId(View.generateViewId());
        int imageResId;
        // Unlike the sound switch, FISCH and FISCH2 get distinct images here, and a constant with
        // no case gets the plain rectangle drawable instead of an animal icon.
        switch (displayObject) {
            case AFFE:
                imageResId = R.drawable.ic_affe;
                break;
            case BAER:
                imageResId = R.drawable.ic_baer;
                break;
            case DELPHIN:
                imageResId = R.drawable.ic_delphin;
                break;
            case ELEFANT:
                imageResId = R.drawable.ic_elefant;
                break;
            case ENTE:
                imageResId = R.drawable.ic_ente;
                break;
            case ENTENKUEKEN:
                imageResId = R.drawable.ic_entenkueken;
                break;
            case ESEL:
                imageResId = R.drawable.ic_esel;
                break;
            case EULE:
                imageResId = R.drawable.ic_eule;
                break;
            case FISCH:
                imageResId = R.drawable.ic_fisch;
                break;
            case FISCH2:
                imageResId = R.drawable.ic_fisch2;
                break;
            case FUCHS:
                imageResId = R.drawable.ic_fuchs;
                break;
            case GANS:
                imageResId = R.drawable.ic_gans;
                break;
            case GEPARD:
                imageResId = R.drawable.ic_gepard;
                break;
            case GIRAFFE:
                imageResId = R.drawable.ic_giraffe;
                break;
            case GORILLA:
                imageResId = R.drawable.ic_gorilla;
                break;
            case HAHN:
                imageResId = R.drawable.ic_hahn;
                break;
            case HIRSCH:
                imageResId = R.drawable.ic_hirsch;
                break;
            case HUHN:
                imageResId = R.drawable.ic_huhn;
                break;
            case HUND:
                imageResId = R.drawable.ic_hund;
                break;
            case KATZE:
                imageResId = R.drawable.ic_katze;
                break;
            case KREBS:
                imageResId = R.drawable.ic_krebs;
                break;
            case KROKODIL:
                imageResId = R.drawable.ic_krokodil;
                break;
            case KUECKEN:
                imageResId = R.drawable.ic_kueken;
                break;
            case KUH:
                imageResId = R.drawable.ic_kuh;
                break;
            case LOEWE:
                imageResId = R.drawable.ic_loewe;
                break;
            case NASHORN:
                imageResId = R.drawable.ic_nashorn;
                break;
            case NILPFERD:
                imageResId = R.drawable.ic_nilpferd;
                break;
            case PFERD:
                imageResId = R.drawable.ic_pferd;
                break;
            case PINGUIN:
                imageResId = R.drawable.ic_pinguin;
                break;
            case QUALLE:
                imageResId = R.drawable.ic_qualle;
                break;
            case SCHAF:
                imageResId = R.drawable.ic_schaf;
                break;
            case SCHILDKROETE:
                imageResId = R.drawable.ic_schildkroete;
                break;
            case SCHWEIN:
                imageResId = R.drawable.ic_schwein;
                break;
            case SEEPFERDCHEN:
                imageResId = R.drawable.ic_seepferdchen;
                break;
            case SEESTERN:
                imageResId = R.drawable.ic_seestern;
                break;
            case TIGER:
                imageResId = R.drawable.ic_tiger;
                break;
            case TINTENFISCH:
                imageResId = R.drawable.ic_tintenfisch;
                break;
            case WAAL:
                imageResId = R.drawable.ic_waal;
                break;
            case ZEBRA:
                imageResId = R.drawable.ic_zebra;
                break;
            case ZIEGE:
                imageResId = R.drawable.ic_ziege;
                break;
            default:
                Log.e("DisplayObject", "getImageId: DisplayObject not found");
                imageResId = R.drawable.rectangle;
                break;
        }
        iconView.setImageResource(imageResId);
        frameLayout1.addView(iconView);
        // The front face is attached before the back face, which keeps it underneath until the
        // animators move the faces.
        addView(frameLayout1);
        frontView = frameLayout1;

        // --- BACK SIDE SETUP ---
        FrameLayout backLayout = new FrameLayout(getContext());
        // The back face uses the same square size as the front, so the two faces overlap exactly.
        backLayout.setLayoutParams(new ViewGroup.LayoutParams(this.tileSize, this.tileSize));
        backLayout.setId(View.generateViewId());
        ImageView backImageView = new ImageView(getContext());
        backImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        backImageView.setId(View.generateViewId());
        backImageView.setImageResource(R.drawable.rectangle);
        // The back gets one fixed tint for every tile, so the backs of all tiles look the same.
        backImageView.setColorFilter(Color.parseColor("#008577"));
        backLayout.addView(backImageView);
        TextView questionMark = new TextView(getContext());
        questionMark.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        questionMark.setText("?");
        questionMark.setTextColor(Color.parseColor("#FFFFFFFF"));
        // The question mark is centered both horizontally and vertically.
        questionMark.setGravity(Gravity.CENTER);
        // The mark is 60 dp and does not follow the user's font scale.
        questionMark.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 60.0f);
        // restricted contexts get no custom font
        Context fontContext = getContext();
        Typeface typeface = !fontContext.isRestricted()
                ? ResourcesCompat.getFont(fontContext, R.font.chewy)
                : null;
        // A null typeface leaves the TextView on its default typeface.
        questionMark.setTypeface(typeface);
        questionMark.setId(View.generateViewId());
        backLayout.addView(questionMark);
        addView(backLayout);
        backView = backLayout;
        // The listeners go on last, after both faces exist; onTouch consumes touches, as described
        // at that method.
        setOnClickListener(this);
        setOnTouchListener(this);
    }

    /**
     * Turns the tile at tileNo in the fragment's tiles list, not necessarily this one, back to its
     * question-mark side. The front animator now targets the front face and the back animator the
     * back face, the reverse of flipToFront, and both start together. Nothing happens when screen
     * is null, and a tile already on its back is logged and left alone.
     */
    public final void flipBackTile(int tileNo) {
        if (screen != null) {
            Log.i("autoFlipBack", "done");
            // tileNo must be a valid position in screen.tiles, or get throws.
            MemoryTile tile = screen.tiles.get(tileNo);
            if (!tile.showingFront) {
                Log.e("GenericTile", "flipToBacktside() called, but Backside already visible!");
                return;
            }
            if (tile.flipFrontAnimator != null) {
                AnimatorSet animatorSet = tile.flipFrontAnimator;
                animatorSet.setTarget(tile.frontView);
            }
            if (tile.flipBackAnimator != null) {
                AnimatorSet animatorSet2 = tile.flipBackAnimator;
                animatorSet2.setTarget(tile.backView);
            }
            AnimatorSet animatorSet3 = tile.flipFrontAnimator;
            if (animatorSet3 != null) {
                animatorSet3.start();
            }
            AnimatorSet animatorSet4 = tile.flipBackAnimator;
            if (animatorSet4 != null) {
                animatorSet4.start();
            }
            // Set whether or not an animator ran, so a later flipToFront on that tile will pass
            // its check.
            tile.showingFront = false;
            Log.i("GenericTile", "flipToBacktside() successfully executed");
        }
    }

    /**
     * Sends this tile's sound id to the sound player unless the stored variant is not the full
     * version and gamesPlayedToday is above 5. A missing "isFullversion" key counts as not full
     * version, the same as a stored false.
     */
    public final void showAdIfDemo() {
        // FULLVERSION is the value the stored variant is compared against below.
        VariantStore.StoredVariant currentVariant = VariantStore.StoredVariant.FULLVERSION;
        Context context = this.context;
        Objects.requireNonNull(context);
        // Mode 0 is Context.MODE_PRIVATE. The lookup has three outcomes: key true gives
        // FULLVERSION, key false gives DEMOVERSION, key absent gives NOT_STORED.
        SharedPreferences preferences = context.getSharedPreferences("com.dorvanor.talktalkmemory.variant", 0);
        VariantStore.StoredVariant storedVariant;
        if (preferences.contains("isFullversion")) {
            if (preferences.getBoolean("isFullversion", false)) {
                Log.i("VAR_STRG", "FULLVERSION");
                storedVariant = currentVariant;
            } else {
                Log.i("VAR_STRG", "DEMOVERSION");
                storedVariant = VariantStore.StoredVariant.DEMOVERSION;
            }
        } else {
            Log.i("VAR_STRG", "NOT_STORED");
            storedVariant = VariantStore.StoredVariant.NOT_STORED;
        }
        // Only FULLVERSION counts as full; DEMOVERSION and NOT_STORED both go on to the limit
        // check.
        boolean isFullVersion = storedVariant == currentVariant;
        PlayTimeLimiter playTimeLimiter = screen == null ? null : screen.mPlayTimeLimiter;
        // This check runs for every variant, so a null screen or limiter throws
        // NullPointerException even in the full version.
        Objects.requireNonNull(playTimeLimiter);
        // outside the full version the tile sound stops once the counter exceeds 5
        boolean limitReached = !isFullVersion ? playTimeLimiter.gamesPlayedToday > 5 : false;
        // Example: not full version with gamesPlayedToday 6 returns here with no sound; with 5 the
        // sound plays, and the full version plays at any count.
        if (limitReached) {
            return;
        }
        if (screen != null) {
            SoundPlayer soundPlayer = screen.soundPlayer;
            if (soundPlayer != null) {
                // The id played is the raw sound chosen by the constructor's first switch.
                soundPlayer.play(soundResId);
            }
        }
    }

    /**
     * Forwards soundRes to the sound player without the variant check done in showAdIfDemo. It
     * does nothing when screen or its sound player is null.
     */
    public final void playSound(int soundRes) {
        // handleTileTap uses this for the wrong1 sound on a refused tap.
        GamePlayFragment gamePlayFragment = screen;
        if (gamePlayFragment != null) {
            SoundPlayer soundPlayer = gamePlayFragment.soundPlayer;
            if (soundPlayer != null) {
                soundPlayer.play(soundRes);
            }
        }
    }

    /**
     * Decides what a tap means against the Board, then acts on it. The first stage updates board
     * state and wraps the outcome in a Board.Tile whose action is NOOP, FlipFirstTile,
     * FlipSecondTileMatch, FlipSecondTileAndGameFinished or FlipSecondTileNoMatch; the second
     * stage flips, plays sounds and posts delayed runnables by that action. A null model leaves
     * flipResult null, which matches none of the actions, so the tap does nothing.
     */
    public final void handleTileTap() {
        Board board = model;
        Board.Tile flipResult;
        if (board == null) {
            flipResult = null;
        } else {
            int tileIndex = index;
            // A tile that canFlip rejects, or whose state is 2, is refused: counters and
            // first-tile fields stay as they were, and the current tapCount goes into the result
            // unchanged.
            if (!board.canFlip(tileIndex) || board.tiles.get(tileIndex).state == 2) {
                // tile cannot be turned over
                flipResult = new Board.Tile(Board.TileAction.NOOP, tileIndex, -1, board.tapCount);
            } else if (!board.firstTileFlipped) {
                // Example: with no tile pending, a tap on tile 3 with tapCount 0 toggles tile 3,
                // makes tapCount 1, records firstTileIndex 3 and marks a first tile as flipped.
                board.tiles.get(tileIndex).toggle();
                int taps = ++board.tapCount;
                board.firstTileIndex = tileIndex;
                board.firstTileFlipped = true;
                flipResult = new Board.Tile(Board.TileAction.FlipFirstTile, tileIndex, -1, taps);
            } else if (board.canFlip(tileIndex) && board.firstTileFlipped
                    && board.tiles.get(tileIndex).displayObject == board.tiles.get(board.firstTileIndex).displayObject) {
                // second tile shows the same object as the first one
                board.tiles.get(tileIndex).toggle();
                board.tapCount++;
                // Each match adds two: with tileCount 12 and matchedCount 10, this pair makes 12
                // and gives FlipSecondTileAndGameFinished; from 8 it would make 10 and give
                // FlipSecondTileMatch.
                board.matchedCount += 2;
                int firstIndex = board.firstTileIndex;
                // Resetting both first-tile fields means the next accepted tap starts a new pair.
                board.firstTileIndex = -1;
                board.firstTileFlipped = false;
                Objects.requireNonNull(board.tiles.get(tileIndex));
                Objects.requireNonNull(board.tiles.get(firstIndex));
                // The third Board.Tile argument carries the first tile's index in pair results and
                // -1 in single-tile results.
                flipResult = board.matchedCount == board.tileCount
                        ? new Board.Tile(Board.TileAction.FlipSecondTileAndGameFinished, tileIndex, firstIndex,
                        board.tapCount)
                        : new Board.Tile(Board.TileAction.FlipSecondTileMatch, tileIndex, firstIndex, board.tapCount);
            } else {
                // In this branch the board tile toggled is the one at firstTileIndex; the tapped
                // tile's index goes into the result next to the first index, and the pair fields
                // are reset as in a match.
                board.tiles.get(board.firstTileIndex).toggle();
                int taps = ++board.tapCount;
                int firstIndex = board.firstTileIndex;
                board.firstTileIndex = -1;
                board.firstTileFlipped = false;
                flipResult = new Board.Tile(Board.TileAction.FlipSecondTileNoMatch, tileIndex, firstIndex, taps);
            }
        }
        // An undefined action is logged and dropped with no flip, sound or delay.
        if ((flipResult == null ? null : flipResult.action) == Board.TileAction.undefined) {
            Log.e("undefined", "program failure");
            return;
        }
        if ((flipResult == null ? null : flipResult.action) == Board.TileAction.NOOP) {
            // For a refused tap, the wrong1 sound goes through the sound player. No flip happens
            // and no delay is scheduled.
            Log.e("undefined", "das geht nicht, \u00f6\u00f6\u00f6nk");
            playSound(R.raw.wrong1);
            return;
        }
        // Every accepted move sets dialogShowing first, so onClick and onTouch ignore taps while
        // the flip and its delayed work run; no code in this class sets it back to false.
        if ((flipResult == null ? null : flipResult.action) == Board.TileAction.FlipFirstTile) {
            if (screen != null) {
                screen.dialogShowing = true;
            }
            flipToFront();
            Log.i("FlipFirstTile", "Tiername");
            // Plays this tile's animal sound unless the play limit blocks it.
            showAdIfDemo();
            // TileTask with code 2 runs 600 ms later on the main thread.
            scheduleDelayedFlip();
            return;
        }
        if ((flipResult == null ? null : flipResult.action) == Board.TileAction.FlipSecondTileNoMatch) {
            if (screen != null) {
                screen.dialogShowing = true;
            }
            flipToFront();
            Log.i("FlipSecondTileNoMatch", "leider nein");
            showAdIfDemo();
            // The no-match path posts only a DelayedAction carrying the flip result, 1000 ms
            // later, and no TileTask.
            new Handler(Looper.getMainLooper()).postDelayed(new DelayedAction(this, flipResult), 1000L);
            return;
        }
        if ((flipResult == null ? null : flipResult.action) == Board.TileAction.FlipSecondTileMatch) {
            if (screen != null) {
                screen.dialogShowing = true;
            }
            flipToFront();
            showAdIfDemo();
            Log.i("FlipSecondTileMatch", "prima");
            scheduleDelayedFlip();
            // A match posts TileTask code 2 at 600 ms and code 0 at 800 ms. This branch has no
            // return, but the final check compares a different action, so nothing more runs.
            new Handler(Looper.getMainLooper()).postDelayed(new TileTask(this, 0), 800L);
        }

        Board.TileAction flipResultAction = flipResult == null ? null : flipResult.action;

        if (flipResultAction == Board.TileAction.FlipSecondTileAndGameFinished) {
            if (screen != null) {
                screen.dialogShowing = true;
            }
            flipToFront();
            showAdIfDemo();
            Log.i("FlipSecondTileAndGameFinished", "Du hast es geschafft");
            scheduleDelayedFlip();
            // Six fixed celebration sounds are handed to a DelayedAction posted at 800 ms.
            List congratulatorySounds = Arrays.asList(new Integer[]{
                    R.raw.trumpet_fanfare,
                    R.raw.bikehorn,
                    R.raw.clapping,
                    R.raw.success_jingle,
                    R.raw.whistle,
                    R.raw.yay});
            new Handler(Looper.getMainLooper()).postDelayed(new DelayedAction(this, congratulatorySounds), 800L);
            // The play timer pauses at once, before any posted runnable runs; TileTask code 1
            // follows at 2000 ms, after code 2 at 600 ms and the sounds at 800 ms.
            if (screen != null) {
                screen.pausePlayTimer();
            }
            new Handler(Looper.getMainLooper()).postDelayed(new TileTask(this, 1), 2000L);
        }
    }

    /**
     * Passes a click to handleTileTap only while the fragment's dialogShowing is false; a null
     * screen throws NullPointerException.
     */
    @Override
    public void onClick(View view) {
        Log.i("GenericTile", "onClick() on tile no=" + index + " DisplayObject=" + displayObject);
        // Ignore clicks while another animation is running
        if (Objects.requireNonNull(screen).dialogShowing) {
            Log.i("GenericTile", "onClick ignored, other animation is in process");
        } else {
            handleTileTap();
        }
    }

    /**
     * Treats ACTION_DOWN and ACTION_POINTER_DOWN as taps, so a move starts on press rather than
     * release; other actions such as moves and lifts are ignored but still consumed. Returning
     * true for every event means View.onTouchEvent does not run for this view, so a finger tap
     * does not also produce onClick.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        Log.i("GenericTile", "onTouch: " + motionEvent);
        // A null event skips the tap logic and is still reported as handled.
        if ((motionEvent != null && motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                || (motionEvent != null && motionEvent.getAction() == MotionEvent.ACTION_POINTER_DOWN)) {
            // Ignore touches while another animation is running
            if (Objects.requireNonNull(screen).dialogShowing) {
                Log.i("GenericTile", "onTouch ignored, other animation is in process");
            } else {
                handleTileTap();
            }
        }
        return true;
    }

    /**
     * Shows the front face: the front animator targets backView and the back animator frontView,
     * so the same two animators turn the back away and bring the front in. A tile already showing
     * its front is logged and left alone.
     */
    public final void flipToFront() {
        if (!showingFront) {
            if (flipFrontAnimator != null) {
                flipFrontAnimator.setTarget(backView);
            }
            if (flipBackAnimator != null) {
                flipBackAnimator.setTarget(frontView);
            }
            if (flipFrontAnimator != null) {
                flipFrontAnimator.start();
            }
            if (flipBackAnimator != null) {
                flipBackAnimator.start();
            }
            // Set whether or not an animator ran, so flipBackTile will accept this tile
            // afterwards.
            showingFront = true;
            Log.i("GenericTile", "flipToFrontside() successfully executed");
        } else {
            Log.e("GenericTile", "flipToFrontside() called, but Frontside already visible!");
        }
    }

    /**
     * Posts TileTask code 2 to the main looper 600 ms from now; each call posts its own runnable,
     * so repeated calls queue repeated tasks.
     */
    public final void scheduleDelayedFlip() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new TileTask(this, 2), 600L);
    }

    /**
     * The accessors below only hand out or swap the stored references; no release call is made on
     * a player being replaced.
     */
    public final MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public final MediaPlayer getMediaPlayerObjSound() {
        return mediaPlayerObjSound;
    }

    public final void setMediaPlayer(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    public final void setMediaPlayerObjSound(MediaPlayer mediaPlayer) {
        mediaPlayerObjSound = mediaPlayer;
    }
}
