/*
 * Snapshots six typed settings from an AccountCredential, casting each field to its expected type.
 * Construction fails with ClassCastException if any field holds another type.
 */
package app.ads2;

import app.config.AccountCredential;

public final class ModelConfig {

  public final RequestConfig requestConfig;
  public final CollectionKey collectionKey;
  public final LineType lineType;
  public final PrimarySetting primarySetting;
  public final SecondarySetting secondarySetting;
  public final TypedRecord typedRecord;

  public ModelConfig(AccountCredential accountCredential) {
      // Null fields pass these casts and stay null here.
      requestConfig = (RequestConfig) accountCredential.requestConfig;
      collectionKey = (CollectionKey) accountCredential.collectionKey;
      lineType = (LineType) accountCredential.lineType;
      primarySetting = (PrimarySetting) accountCredential.primarySetting;
      secondarySetting = (SecondarySetting) accountCredential.secondarySetting;
      typedRecord = (TypedRecord) accountCredential.typedRecord;
      Object extra = accountCredential.extra;
  }
}
