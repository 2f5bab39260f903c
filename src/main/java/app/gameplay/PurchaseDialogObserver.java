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

import androidx.core.view.WindowInsetsControllerCompat;
import kotlin.jvm.internal.Intrinsics;
import media.FlipListener;

/**
 * When the variant becomes the full version, shows a thank-you dialog and plays a sound. Any other
 * state is only logged.
 */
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
            MainActivity mainActivity = activity;
            Log.i(mainActivity.tag, "PREPARE DLG DISP");
            Dialog dialog = new Dialog(mainActivity);
            LayoutInflater inflater = mainActivity.getLayoutInflater();
            View layout = inflater.inflate(R.layout.purchase_fullvers_dialog, null);
            // Must come before setContentView, because requesting a window feature after the
            // content is set throws.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(layout);
            Window dWindow = dialog.getWindow();
            if (dWindow != null) {
                // The window background is transparent so that only the layout's own drawing
                // shows.
                dWindow.setBackgroundDrawableResource(android.R.color.transparent);
            }
            Window dWindow2 = dialog.getWindow();
            View decorView;
            if (dWindow2 != null) {
                decorView = dWindow2.getDecorView();
            }
            else
            {
                decorView = null;
            }
            Window dWindow3 = dialog.getWindow();
            // A dialog without a window or decor view throws here instead of being shown.
            Intrinsics.checkNotNull(dWindow3);
            Intrinsics.checkNotNull(decorView);
            WindowInsetsControllerCompat temp = new WindowInsetsControllerCompat(dWindow3, decorView);
            temp.setSystemBarsBehavior(1);
            temp.hide(7);
            temp.hide(1);
            Window dWindow4 = dialog.getWindow();
            // The window is shown unfocusable and made focusable again only after show(), so it
            // takes focus only once it is already displayed.
            if (dWindow4 != null) {
                dWindow4.setFlags(
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }
            // Both Back and taps outside the dialog dismiss it.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            Window wd = dialog.getWindow();
            if (wd != null) {
                wd.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }
            // No sound plays while soundPlayer is not set.
            FlipListener mba = mainActivity.soundPlayer;
            if (mba != null) {
                mba.play(R.raw.vielen_dank);
            }

        } else {
            Log.i(logTag, "Purchase withdrawn");
        }

    }
}
