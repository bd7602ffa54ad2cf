// Stand-in written for this project from the app's calls (GenealogiesJoinActivity); it is not the
// scanner library. The camera scanner is a device: this starts a scan request for a result and
// hands the answer back to the callback: RESULT_OK gives 0 with the data intent (its
// "INTENT_KEY_RESULT_SUCCESS" extra is the ArrayList<String> of scanned texts), an answer carrying
// "INTENT_KEY_RESULT_ERROR" gives 1, anything else 2 (cancelled).
package com.maning.mlkitscanner.scan;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

public class MNScanManager {

    /**
     * Result types handed to the callback.
     */
    private static final int RESULT_SUCCESS = 0;
    private static final int RESULT_FAIL = 1;
    private static final int RESULT_CANCEL = 2;

    private static final String ACTION_SCAN = "com.maning.mlkitscanner.SCAN";
    private static final String INTENT_KEY_RESULT_ERROR = "INTENT_KEY_RESULT_ERROR";

    private static int sRequestCount = 0;

    public interface OnScanCallback {
        void onActivityResult(int resultCode, Intent data);
    }

    /**
     * The activity must be a ComponentActivity: its result registry carries the answer back.
     */
    public static void startScan(Activity activity, OnScanCallback callback) {
        final ActivityResultLauncher<?>[] holder = new ActivityResultLauncher<?>[1];
        ActivityResultLauncher<Intent> launcher = ((ComponentActivity) activity).getActivityResultRegistry()
                .register("MNScanManager#" + (sRequestCount++), new ActivityResultContracts.StartActivityForResult(), result -> {
                    holder[0].unregister();
                    Intent data = result.getData() != null ? result.getData() : new Intent();
                    if (data.hasExtra(INTENT_KEY_RESULT_ERROR)) {
                        callback.onActivityResult(RESULT_FAIL, data);
                    } else if (result.getResultCode() == Activity.RESULT_OK) {
                        callback.onActivityResult(RESULT_SUCCESS, data);
                    } else {
                        callback.onActivityResult(RESULT_CANCEL, data);
                    }
                });
        holder[0] = launcher;
        try {
            launcher.launch(new Intent(ACTION_SCAN));
        } catch (ActivityNotFoundException e) {
            launcher.unregister();
            callback.onActivityResult(RESULT_FAIL, new Intent().putExtra(INTENT_KEY_RESULT_ERROR, e.getMessage()));
        }
    }
}
