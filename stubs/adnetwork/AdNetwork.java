/*
 * Stand-in for the ad network (banner and interstitial ads), which is not rebuilt here. It contacts
 * no server: it is ready on the main thread's next turn after initialize, its banner is a plain
 * view that names its ad unit, and its interstitial loads at once, shows as a dialog that a person
 * closes, and fails only when fail() is called.
 */
package adnetwork;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

public final class AdNetwork {

    private static boolean ready;

    /**
     * Starts the network anew; onReady runs once it is ready.
     */
    public static void initialize(final Runnable onReady) {
        ready = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                onReady.run();
            }
        });
    }

    public static boolean isReady() {
        return ready;
    }

    public static final class Banner extends TextView {
        public Banner(Context context, String adUnitId) {
            super(context);
            setText("Ad: " + adUnitId);
            setTextColor(Color.BLACK);
            setBackgroundColor(Color.YELLOW);
            setPadding(16, 16, 16, 16);
        }
    }

    public interface Listener {
        void onDismissed();

        void onFailed();
    }

    public static final class Interstitial {
        private final Listener listener;
        private boolean loaded;
        private Dialog dialog;

        public Interstitial(Listener listener) {
            this.listener = listener;
        }

        public void load() {
            loaded = true;
        }

        public boolean isLoaded() {
            return loaded;
        }

        public boolean isShowing() {
            return dialog != null;
        }

        /**
         * Shows the loaded ad over activity; false when none is loaded.
         */
        public boolean show(Activity activity) {
            if (!loaded) {
                return false;
            }
            loaded = false;
            dialog = new AlertDialog.Builder(activity).setMessage("Ad").setPositiveButton("Close", null).create();
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    dialog = null;
                    listener.onDismissed();
                }
            });
            dialog.show();
            return true;
        }

        /**
         * The network's error: the ad is gone, shown or not.
         */
        public void fail() {
            loaded = false;
            if (dialog != null) {
                dialog.setOnDismissListener(null);
                dialog.dismiss();
                dialog = null;
            }
            listener.onFailed();
        }
    }
}
