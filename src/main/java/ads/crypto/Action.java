package ads.crypto;

public interface Action {
    /**
     * Run the associated action.
     */
    void execute();
}
