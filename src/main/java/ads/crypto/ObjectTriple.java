package ads.crypto;

/**
 * Row binding of item_frames_gallery: the root layout, the frame image and the frame name.
 */
public final class ObjectTriple {
    public final Object first;
    public final Object second;
    public final Object third;

    public ObjectTriple(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
