/*
 * Holds a GameFragment reference while implementing two interfaces nested in u1; it declares no
 * methods of its own.
 */
package app.scoring;

public final class StateHolder implements u1.StateListener, u1.StateCallback {

  public final GameFragment owner;

  public StateHolder(GameFragment owner) {
    this.owner = owner;
  }
}
