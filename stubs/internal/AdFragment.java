// Stands in for the ad SDK's ad fragment; no ad is shown in it.
package internal;

import androidx.fragment.app.Fragment;

public class AdFragment extends Fragment {
}
