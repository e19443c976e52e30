package app.fragments;

import android.text.TextUtils;

import java.io.File;

import app.widgets.FormatUtils;
import kotlin.jvm.functions.Function1;

/**
 * Value mappings for live data transformations; the kind selects the mapping.
 */
public final class MappingFunction implements Function1 {
    /**
     * 0 gives "count > 0" as a Boolean (null is false); 1 gives a visibility for a file path; 2
     * passes the value through; 3 turns null into ""; any other kind formats an Integer.
     */
    public final int kind;

    public MappingFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 0: {
                Integer count = (Integer) value;
                return count != null && count > 0;
            }
            case 1: {
                String path = (String) value;
                // 8 hides the view when there is no existing file
                return TextUtils.isEmpty(path) || !new File(path).isFile() ? 8 : 0;
            }
            case 2:
                return value;
            case 3:
                return value == null ? "" : value;
            default:
                return FormatUtils.formatInteger((Integer) value);
        }
    }
}
