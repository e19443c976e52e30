// Stand-in for ML Kit's handler on its "MLHandler" thread (ML Kit is not served): a plain Handler
// on the given looper; kind tells which of the library's handlers it is.
package handler;

import android.os.Handler;
import android.os.Looper;

public class MessageHandler extends Handler {
    public final int kind;

    public MessageHandler(Looper looper, int kind) {
        super(looper);
        this.kind = kind;
    }
}
