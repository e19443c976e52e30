// Stand-in for the event-transport backend's log response under its shrunk name (not served): the
// JSON answer's nextRequestWaitMillis (a number or a string of one; 0 when absent).
package r4;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Reader;

public class o_2 {
    public final long a;

    public o_2(long nextRequestWaitMillis) {
        this.a = nextRequestWaitMillis;
    }

    public static o_2 a(Reader reader) {
        JsonElement root = JsonParser.parseReader(reader);
        long wait = 0L;
        if (root.isJsonObject()) {
            JsonObject object = root.getAsJsonObject();
            JsonElement value = object.get("nextRequestWaitMillis");
            if (value != null && !value.isJsonNull()) {
                wait = value.getAsLong();
            }
        }
        return new o_2(wait);
    }
}
