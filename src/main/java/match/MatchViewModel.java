package match;

import androidx.lifecycle.ViewModel;

/** The view model of the match screens; it holds no state of its own. */
public class MatchViewModel extends ViewModel {
}
