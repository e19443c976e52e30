/*
 * Picks the status string for the active mode: the receiver text when state is 1, the sender text
 * when state is 2.
 */
package de.mitalio.conligata.gui.share.nearby;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

public final class StatusTextFn extends Lambda implements Function3 {

    public static final StatusTextFn INSTANCE = new StatusTextFn();

    public StatusTextFn() {
        super(3);
    }

    @Override
    public final Object invoke(Object _state, Object _receiverText, Object _senderText) {
        Integer state = (Integer) _state;
        String receiverText = (String) _receiverText;
        String senderText = (String) _senderText;

        String text;
        if (state != null && state == 1) {
            text = receiverText;
        } else {
            text = (state != null && state == 2 ? senderText : null);
        }
        // An unknown state or a missing text yields an empty string, so a bound view never
        // receives null.
        return (text != null ? text : "");
    }
}
