/*
 * Value record for one share: its id, token, UUID, timestamp, partner, JSON payload, and result
 * type and message. Equality and hashing cover all nine fields, and a null field hashes to 0. Two
 * records built from the same values therefore match as keys in sets and maps.
 */
package app.share;

import com.google.android.gms.internal.auth.h1_2;

import java.util.UUID;

import app.util.StandardUtils;

public final class ShareSaveData {
    public final Long shareId;
    public final String shareToken;
    public final UUID uuid;
    public final Long shareTimestamp;
    public final int shareType;
    public final String sharePartner;
    public final String json;
    public final int shareResultType;
    public final String shareResultMessage;

    /**
     * uuid is the only argument that is required to be non-null, and hashCode relies on that.
     */
    public ShareSaveData(Long shareId, String shareToken, UUID uuid, Long shareTimestamp, String sharePartner, String json, int shareResultType, String shareResultMessage) {
        StandardUtils.checkParameterNotNull(uuid, "uuid");
        this.shareId = shareId;
        this.shareToken = shareToken;
        this.uuid = uuid;
        this.shareTimestamp = shareTimestamp;
        // shareType is always 0, because the constructor has no argument for it.
        this.shareType = 0;
        this.sharePartner = sharePartner;
        this.json = json;
        this.shareResultType = shareResultType;
        this.shareResultMessage = shareResultMessage;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ShareSaveData)) {
            return false;
        }
        ShareSaveData shareSaveData = (ShareSaveData) obj;
        // Reference fields are compared with StandardUtils.safeEquals and the two int fields with
        // !=. The first mismatch returns false.
        if (!StandardUtils.safeEquals(this.shareId, shareSaveData.shareId) || !StandardUtils.safeEquals(this.shareToken, shareSaveData.shareToken) || !StandardUtils.safeEquals(this.uuid, shareSaveData.uuid) || !StandardUtils.safeEquals(this.shareTimestamp, shareSaveData.shareTimestamp) || this.shareType != shareSaveData.shareType || !StandardUtils.safeEquals(this.sharePartner, shareSaveData.sharePartner) || !StandardUtils.safeEquals(this.json, shareSaveData.json) || this.shareResultType != shareSaveData.shareResultType || !StandardUtils.safeEquals(this.shareResultMessage, shareSaveData.shareResultMessage)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        int result = 0;
        Long l = this.shareId;
        // Fields are chained in declaration order: at each step the running value is multiplied by
        // 31 and the next field's hash is added.
        int iHashCode = (l == null ? 0 : l.hashCode()) * 31;
        String str = this.shareToken;
        // uuid's hash is taken without a null check because the constructor rejects a null uuid.
        int iHashCode2 = (this.uuid.hashCode() + ((iHashCode + (str == null ? 0 : str.hashCode())) * 31)) * 31;
        Long l3 = this.shareTimestamp;
        // The int fields shareType and shareResultType enter the sum as their own values.
        int iHashCode3 = (((iHashCode2 + (l3 == null ? 0 : l3.hashCode())) * 31) + this.shareType) * 31;
        String str2 = this.sharePartner;
        int iHashCode4 = (iHashCode3 + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.json;
        int iHashCode5 = (((iHashCode4 + (str3 == null ? 0 : str3.hashCode())) * 31) + this.shareResultType) * 31;
        String str4 = this.shareResultMessage;
        if (str4 != null) {
            result = str4.hashCode();
        }
        return iHashCode5 + result;
    }

    public final String toString() {
        // Labels use a shortened shr prefix instead of the field names. The last field and the
        // closing parenthesis are passed to a helper, and its result is returned.
        StringBuilder sb = new StringBuilder("ShareSaveData(shrID=");
        sb.append(this.shareId);
        sb.append(", shrToken=");
        sb.append(this.shareToken);
        sb.append(", uuid=");
        sb.append(this.uuid);
        sb.append(", shrTimestamp=");
        sb.append(this.shareTimestamp);
        sb.append(", shrType=");
        sb.append(this.shareType);
        sb.append(", shrPartner=");
        sb.append(this.sharePartner);
        sb.append(", json=");
        sb.append(this.json);
        sb.append(", shrResultType=");
        sb.append(this.shareResultType);
        sb.append(", shrResultMessage=");
        return h1_2.x(sb, this.shareResultMessage, ")");
    }
}
