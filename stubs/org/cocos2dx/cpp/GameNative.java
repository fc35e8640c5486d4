// Stand-in for the game's native library (its C++ side, not in this repo): one method per
// native function, each logging what it received under the tag "GameNative".
package org.cocos2dx.cpp;

import android.util.Log;

public class GameNative {
    static final String TAG = "GameNative";

    public static void scaleMyView(float scaleFactor) {
        Log.i(TAG, "scaleMyView " + scaleFactor);
    }

    public static void setRewardedVideoCompleted() {
        Log.i(TAG, "setRewardedVideoCompleted");
    }

    public static void callBackOnKeyBack() {
        Log.i(TAG, "callBackOnKeyBack");
    }
}
