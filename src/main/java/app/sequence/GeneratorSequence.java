package app.sequence;

import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import app.util.StandardUtils;

import java.util.Iterator;

public final class GeneratorSequence implements Sequence {
    public final int kind;
    public final Object value;

    /**
     * Kind 0 treats value as a Function2 run on a fresh BuilderIterator per call. Any other
     * kind returns value itself, so later passes continue where earlier ones stopped.
     */
    public GeneratorSequence(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    @Override public final Iterator iterator() {
        switch (kind) {
            case 0:
                Function2 block = (Function2) value;
                StandardUtils.checkParameterNotNull(block, "block");
                return kotlin.sequences.SequencesKt.iterator(block);
            default:
                return (Iterator) value;
        }
    }
}
