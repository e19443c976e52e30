/*
 * Immutable value made of a token, a numeric id and a uuid string, with equality and hashing over
 * all three fields.
 */
package app.counter;

public final class LocalItemHolder {
    public final String token;
    public final long id;
    public final String uuidStr;

    /**
     * The constructor takes the id first, then the token and uuidStr, which differs from the field
     * order.
     */
    public LocalItemHolder(long id, String token, String uuidStr) {
        this.token = token;
        this.id = id;
        this.uuidStr = uuidStr;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LocalItemHolder)) {
            return false;
        }
        LocalItemHolder localItemHolder = (LocalItemHolder) o;
        String otherToken = localItemHolder.token;
        // Tokens and uuids are compared through areEqual, so two holders with null tokens can
        // still be equal.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.token, otherToken)) {
            return false;
        }
        if (this.id != localItemHolder.id) {
            return false;
        }
        return kotlin.jvm.internal.Intrinsics.areEqual(this.uuidStr, localItemHolder.uuidStr);
    }

    @Override
    public final int hashCode() {
        long value = this.id;
        // Combines the fields as the token hash times 31, plus the id folded to 32 bits by XOR of
        // its halves, all times 31, plus the uuidStr hash. Unlike equals, this needs a non-null
        // token and uuidStr, or it throws NullPointerException.
        return (((this.token.hashCode() * 31) + ((int) (value ^ (value >>> 32)))) * 31) + this.uuidStr.hashCode();
    }

    @Override
    public final String toString() {
        return "LocalItemHolder(token=" + this.token + ", id=" + this.id + ", uuidStr=" + this.uuidStr + ")";
    }
}
