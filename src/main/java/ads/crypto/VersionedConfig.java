/*
 * Message holding an int version and an optional nested config. Its shared default instance is
 * created and registered in the static initializer. The static setters write the fields directly.
 * Building, parsing and the generic operations go through dynamicMethod.
 */
package ads.crypto;

public final class VersionedConfig extends LiteMessage implements MessageContract {
  private static final VersionedConfig DEFAULT_INSTANCE;
  private int bitField0;
  private int version;
  private NestedConfig config;

  public static void setVersion(VersionedConfig instance, int value) {
    instance.version = value;
  }

  /**
   * Setting the config also sets bit 0 of bitField0 to mark it as present. setVersion sets no bit.
   */
  public static void setConfig(VersionedConfig instance, NestedConfig value) {
    instance.config = value;
    instance.bitField0 |= 1;
  }

  public static VersionedConfigBuilder newBuilder() {
    return (VersionedConfigBuilder) DEFAULT_INSTANCE.createBuilder();
  }

  public static VersionedConfig getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static VersionedConfig parseFrom(ByteSequence data, ExtensionTable registry) {
    return (VersionedConfig) LiteMessage.parseMessage(DEFAULT_INSTANCE, data, registry);
  }

  @Override
  public final Object dynamicMethod(LiteMessage message, int method) {
    // Switches on method minus 1. Method 1 returns byte 1, 3 returns schema info, 4 returns a new
    // instance, 5 returns a new builder and 6 returns the default instance. Method 2 and all
    // others return null.
    switch (method - 1) {
      case 0:
        return (byte) 1;
      case 2:
        Object[] fields = {"", "", ""};
        return new MessageSchemaInfo(DEFAULT_INSTANCE, "", fields);
      case 3:
        return new VersionedConfig();
      case 4:
        return new VersionedConfigBuilder(0);
      case 5:
        return DEFAULT_INSTANCE;
      default:
        return null;
    }
  }

  public final int getVersion() {
    return version;
  }

  public final NestedConfig getConfig() {
    NestedConfig value = config;
    // When the config is unset, this returns NestedConfig's default instance rather than null.
    return value == null ? NestedConfig.getDefaultInstance() : value;
  }

  static {
    // The default instance is created once, stored, and registered with LiteMessage under this
    // class.
    VersionedConfig versionedConfig = new VersionedConfig();
    DEFAULT_INSTANCE = versionedConfig;
    LiteMessage.registerDefaultInstance(VersionedConfig.class, versionedConfig);
  }
}
