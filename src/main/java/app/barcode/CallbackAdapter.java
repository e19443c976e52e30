/*
 * Adapts a Kotlin one-argument function to the Play services OnSuccessListener interface, so a
 * task's success value is handed straight to callback. Every kind value takes the same path: the
 * callback is checked for null and invoked with the result, and its return value is dropped.
 */
package app.barcode;

import app.util.StandardUtils;

import de.mitalio.mdbarcodelib.scanner.CodeScannerActivity;

import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.functions.Function1;

public final class CallbackAdapter  implements OnSuccessListener {

    public final int kind;

    public final Function1 callback;

    public CallbackAdapter(Function1 callback, int kind) {
        this.kind = kind;

        this.callback = callback;
    }

    /**
     * kind does not change the outcome; a null callback fails the check before any invocation.
     */
    public final void onSuccess(Object it) {
        int flag;
        switch (this.kind) {
            case 0:
                flag = CodeScannerActivity.DEFAULT_FLAG;
                StandardUtils.checkParameterNotNull(this.callback, "$tmp0");
                this.callback.invoke(it);
                break;
            case 1:
                StandardUtils.checkParameterNotNull(this.callback, "$tmp0");
                this.callback.invoke(it);
                break;
            case 2:
                StandardUtils.checkParameterNotNull(this.callback, "$tmp0");
                this.callback.invoke(it);
                break;
            case 3:
                StandardUtils.checkParameterNotNull(this.callback, "$tmp0");
                this.callback.invoke(it);
                break;
            default:
                StandardUtils.checkParameterNotNull(this.callback, "$tmp0");
                this.callback.invoke(it);
        }

    }
}
