package u1;

/**
 * Marks a callback for a game screen's state; it declares no members.
 */
public interface StateCallback {
}
