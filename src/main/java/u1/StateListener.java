package u1;

/**
 * Marks a holder of a game screen's state; it declares no members.
 */
public interface StateListener {
}
