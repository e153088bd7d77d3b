/*
 * Holds publicly assignable fields for an AdRequest. It starts either empty or with each field
 * copied from an existing request. Encoded key bytes go in through setEncodedKey, which keeps a
 * stored key with id 3 from being replaced by a key with any other id.
 */
package ads.crypto;

/**
 * Builder for {@link AdRequest}.
 */
public final class AdRequestBuilder {
  public CharSequence query;

  public CharSequence label;

  public CharSequence origin;

  public CharSequence target;

  public CharSequence extra;

  public byte[] keyBytes;

  public Integer keyId;

  public Integer flags;

  public Integer width;

  public Integer height;

  public Boolean enabled;

  public Integer priority;

  public Integer maxRetries;

  public Integer timeout;

  public Integer limit;

  public Integer offset;

  public Integer count;

  public CharSequence tag;

  public CharSequence section;

  public CharSequence region;

  public CharSequence locale;

  public CharSequence domain;

  public Integer version;

  public AdRequestBuilder() {}

  /**
   * Copies references only, so keyBytes shares the request's array, while setEncodedKey stores a
   * clone.
   */
  public AdRequestBuilder(AdRequest request) {
    this.query = request.query;
    this.label = request.label;
    this.origin = request.origin;
    this.target = request.target;
    this.extra = request.extra;
    this.keyBytes = request.keyBytes;
    this.keyId = request.keyId;
    this.flags = request.flags;
    this.width = request.width;
    this.height = request.height;
    this.enabled = request.enabled;
    this.priority = request.priority;
    this.maxRetries = request.maxRetries;
    this.timeout = request.timeout;
    this.limit = request.limit;
    this.offset = request.offset;
    this.count = request.count;
    this.tag = request.tag;
    this.section = request.section;
    this.region = request.region;
    this.locale = request.locale;
    this.domain = request.domain;
    this.version = request.version;
  }

  /**
   * Keeps already set bytes of type 3 unless the new bytes are of type 3 as well.
   */
  public final void setEncodedKey(int keyId, byte[] encodedConfig) {
    // Returns early only when bytes are already set, the stored id equals 3 and the new id does
    // not. For example, stored 3 and new 5 keeps the old key, while stored 5 and new 3, or stored
    // 3 and new 3, overwrite it.
    if (keyBytes != null && !ValueUtil.areEqual(keyId, Integer.valueOf(3)) &&
            ValueUtil.areEqual(this.keyId, Integer.valueOf(3))) {
      return;
    }
    // Cloning keeps later changes to the caller's array from reaching the stored bytes; a null
    // encodedConfig that reaches this line throws NullPointerException.
    byte[] copy = encodedConfig.clone();
    this.keyBytes = copy;
    this.keyId = keyId;
  }

}
