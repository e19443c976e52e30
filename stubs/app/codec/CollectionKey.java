// Stand-in for ML Kit's logging options key (ML Kit is not served): the library name, whether
// Firelog is on and the Firelog event type, which pick one logging client.
package app.codec;

public final class CollectionKey {
    public final String libraryName;
    public final boolean enableFirelog;
    public final int firelogEventType;

    public CollectionKey(String libraryName, boolean enableFirelog, int firelogEventType) {
        this.libraryName = libraryName;
        this.enableFirelog = enableFirelog;
        this.firelogEventType = firelogEventType;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof CollectionKey)) {
            return false;
        }
        CollectionKey key = (CollectionKey) other;
        return libraryName.equals(key.libraryName) && enableFirelog == key.enableFirelog
                && firelogEventType == key.firelogEventType;
    }

    @Override
    public int hashCode() {
        return (libraryName.hashCode() * 31 + (enableFirelog ? 1231 : 1237)) * 31 + firelogEventType;
    }
}
