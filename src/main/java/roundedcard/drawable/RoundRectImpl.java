package roundedcard.drawable;

/**
 * Backend of the rounded card view.
 */
public interface RoundRectImpl {

    /**
     * Called to return the backend to its initial state.
     */
    void reset();

}
