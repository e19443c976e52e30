package app.match;

import java.io.File;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

/**
 * Tells the cached files that belong to a key: a file matches when its name starts with the key,
 * as "key.png" and "key_small.png" do for the key "key".
 */
public final class SequenceMatcher extends Lambda implements Function1 {

    public final String key;
    /**
     * The kind of match; the picture list passes 1, the file names starting with the key.
     */
    public final int variant;
    /**
     * The object whose files are matched, the picture list's view model.
     */
    public final Object owner;

    public SequenceMatcher(String key, int variant, Object owner) {
        super(1);
        this.key = key;
        this.variant = variant;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object file) {
        return Boolean.valueOf(((File) file).getName().startsWith(this.key));
    }

}
