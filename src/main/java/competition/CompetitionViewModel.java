package competition;

import androidx.lifecycle.ViewModel;

/** View model of the competitions screen; it holds no state of its own. */
public class CompetitionViewModel extends ViewModel {
}
