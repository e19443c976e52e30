/*
 * Callback that receives a finished LongKeyListMap as the result.
 */
package app.legend;

public interface ResultListener {
    void onResult(LongKeyListMap result);
}
