/* Stand-in for the xfkefu SDK's toast helper. */
package net.xfkefu.sdk.a;

import android.content.Context;
import android.widget.Toast;

public final class XfToast {
    private XfToast() {
    }

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
