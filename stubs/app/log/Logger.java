// Stand-in for the event-transport library's log helper (not served): the tag it logs under;
// the app's sources call none of its members.
package app.log;

public final class Logger {
    public final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }
}
