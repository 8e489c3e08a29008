// Stand-in for com.alivc.player.VcPlayerLog (AliVC player SDK, not served): the player's log.
package com.alivc.player;

import android.util.Log;

public class VcPlayerLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
