package ads.crypto;

public final class EmptyBuilder extends MessageBuilder implements MessageContract {
  public EmptyBuilder() {
    super(EmptyMessage.getDefaultInstance());
  }

  // The argument only selects this overload; its value is not used.
  public EmptyBuilder(int marker) {
    super(EmptyMessage.getDefaultInstance());
  }
}
