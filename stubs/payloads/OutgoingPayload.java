// Stand-in for a piece of play-services-nearby's connections client (not served): only the members
// the app's sources call.

package payloads;

import files.PayloadFile;

/** The fields of a payload being sent: type 1 bytes, 2 file, 3 stream. */
public final class OutgoingPayload {
    public long id;
    public int type;
    public byte[] bytes;
    public PayloadFile file;
    public PayloadStream stream;
    public long offset;
    public String fileName;
    public String folderName;
}
