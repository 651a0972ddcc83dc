// Stand-in for Fabric. Here: with() accepts the kits and starts nothing (no crash-report server).
package io.fabric.sdk.android;

import android.content.Context;

public final class Fabric {

    private Fabric() {
    }

    public static void with(Context context, Kit... kits) {
    }
}
