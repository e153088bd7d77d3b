package ca;

public interface z_2 {
    /**
     * Implementations return the m9.f_2 they run in.
     */
    m9.f_2 l();
}
