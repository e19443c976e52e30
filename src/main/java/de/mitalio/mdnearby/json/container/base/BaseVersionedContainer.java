/*
 * Abstract base for versioned JSON containers. Gson serializes the exposed version, type,
 * transToken and transUUID fields, while shareId has no @Expose. Subclasses supply a default token
 * and a visible version. toJson writes the requested version into the field before delegating, so
 * the object holds that value when super.toJson runs.
 */
package de.mitalio.mdnearby.json.container.base;

import app.json.JsonModel;

import java.util.UUID;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;

public abstract class BaseVersionedContainer<C> extends JsonModel {

  @Expose
  @SerializedName("version")
  @Since(0d)
  private Double version = 0d;

  public final Double getVersion() {
    return version;
  }

  public final void setVersion(Double version) {
    this.version = version;
  }

  public abstract double getVisibleVersion();

  @Override
  public String toJson(double version) {
    this.version = version;
    return super.toJson(version);
  }

  @Expose
  @SerializedName("type")
  @Since(0d)
  private Integer type = -1;

  public final Integer getType() {
    return type;
  }

  public final void setType(Integer type) {
    this.type = type;
  }

  /**
   * A null type maps to -1, the same value as the field default.
   */
  public final int getVisibleType() {
    Integer type = getType();
    int visibleType;
    if (type != null) {
      visibleType = type.intValue();
    } else {
      visibleType = -1;
    }
    return visibleType;
  }

  @Expose
  @SerializedName("transToken")
  @Since(1.1d)
  private String shareToken = null;

  public abstract String getDefToken();

  public final String getShareToken() {
    return shareToken != null ? shareToken : getDefToken();
  }

  public final void setShareToken(String shareToken) {
    this.shareToken = shareToken;
  }

  @Expose
  @SerializedName("transUUID")
  @Since(1.1d)
  private UUID shareUUID = null;

  public final UUID getShareUUID() {
    // A random UUID is created on first read and stored, so repeated reads return the same value
    // until setShareUUID replaces it.
    if (shareUUID == null) {
      shareUUID = UUID.randomUUID();
    }
    return shareUUID;
  }

  public final void setShareUUID(UUID shareUUID) {
    this.shareUUID = shareUUID;
  }

  private Long shareId = null;

  public final Long getShareId() {
    return shareId;
  }

  public final void setShareId(Long shareId) {
    this.shareId = shareId;
  }

  public String getCaption(String lng) {
    return "";
  }
}
