// Stands in for the fields of androidx's FragmentManager that its lifecycle dispatcher reads (not public there).
package fragments;

import base.BaseFragment;
import host.HostActivity;

public class FragmentManagerState {
    public BaseFragment parent;
    public Host host = new Host();

    /** The fragments' host, with its activity. */
    public static class Host {
        public HostActivity activity;
    }
}
