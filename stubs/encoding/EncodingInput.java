package encoding;

import eci.EciTextInput;

/**
 * Stand-in for the barcode library's Data Matrix encoder input (not served in the bundled
 * version): only the members the app's sources call.
 */
public class EncodingInput extends EciTextInput {
    /** 5 or 6 for a macro 05/06 header, any other value for none. */
    public final int macroId;

    public EncodingInput(int[] values, int fnc1, int macroId) {
        super(values, fnc1);
        this.macroId = macroId;
    }
}
