/*
 * When the purchase variant becomes the full version, shows a title-less dialog with a transparent
 * background, built from the purchase layout, over MainActivity with the system bars hidden. It
 * then plays a sound through the activity's sound player. Any other variant is only logged.
 */
package app.gameplay;

import android.app.Dialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dorvanor.talktalkmemory.MainActivity;
import com.dorvanor.talktalkmemory.PurchaseManager.VariantListener;
import com.dorvanor.talktalkmemory.PurchaseManager.VariantState;
import com.dorvanor.talktalkmemory.R;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import kotlin.jvm.internal.Intrinsics;
import media.SoundPlayer;

public final class PurchaseDialogObserver implements VariantListener {
    public final String logTag;
    public final MainActivity activity;

    public PurchaseDialogObserver(MainActivity activity) {
        this.activity = activity;
        this.logTag = "VariantObserver";
    }

    @Override
    public void onVariantChanged(VariantState variant) {

        Intrinsics.checkNotNullParameter(variant, "variant");
        if (variant == VariantState.FULLVERSION) {
            Log.i(logTag, "Purchase performed");
            Log.i(activity.tag, "PREPARE DLG DISP");
            Dialog dialog = new Dialog(activity);
            LayoutInflater inflater = activity.getLayoutInflater();
            // Inflated with no parent, since setContentView places it in the dialog's own window.
            View layout = inflater.inflate(R.layout.purchase_fullvers_dialog, null);
            // Must come before setContentView, because Android rejects window features requested
            // after content is added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(layout);
            Window window = dialog.getWindow();
            if (window != null) {
                // A transparent window background lets only the layout's own drawing show, without
                // the default dialog frame.
                window.setBackgroundDrawableResource(android.R.color.transparent);
            }
            View decorView;
            if (window != null) {
                decorView = window.getDecorView();
            }
            else
            {
                decorView = null;
            }
            Intrinsics.checkNotNull(window);
            Intrinsics.checkNotNull(decorView);
            WindowInsetsControllerCompat insetsController = new WindowInsetsControllerCompat(window, decorView);
            // With this behavior a swipe brings the bars back, and they stay until they are hidden
            // again.
            insetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_BARS_BY_SWIPE);
            insetsController.hide(WindowInsetsCompat.Type.systemBars());
            insetsController.hide(WindowInsetsCompat.Type.statusBars());
            if (window != null) {
                // The window is shown while not focusable and made focusable right after show.
                // This is a common way to keep a new dialog from bringing back system bars hidden
                // in immersive mode.
                window.setFlags(
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }
            // Back or a tap outside the dialog dismisses it.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            if (window != null) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }
            SoundPlayer soundPlayer = activity.soundPlayer;
            if (soundPlayer != null) {
                soundPlayer.play(R.raw.vielen_dank);
            }

        } else {
            Log.i(logTag, "Purchase withdrawn");
        }

    }
}
