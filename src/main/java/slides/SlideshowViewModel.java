package slides;

import androidx.lifecycle.ViewModel;

/** The view model of the slideshow stats screen. */
public class SlideshowViewModel extends ViewModel {
}
