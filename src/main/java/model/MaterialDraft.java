package model;

/**
 * What the last save of a material wrote: first its id, second the id of its code, third the code
 * and fourth the code's format.
 */
public final class MaterialDraft {

    public final int kind;

    public Object first;

    public Object second;

    public Object third;

    public Object fourth;

    public MaterialDraft(final int kind) {
        this.kind = kind;
    }
}
