package app.scoring;

/**
 * The type shared by the two scoring screens (MatchScoreFragment and HomeFragment); the screens
 * call each other through it by nothing more than their own members.
 */
public interface ScoreCallbacks {
}
