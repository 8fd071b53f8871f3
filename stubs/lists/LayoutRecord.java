// Stands in for recyclerview's ViewInfoStore.InfoRecord (package-private there): pre- and post-layout info of a holder.
package lists;

import androidx.core.util.Pools;
import androidx.recyclerview.widget.RecyclerView;

public class LayoutRecord {
    public static final Pools.SimplePool<LayoutRecord> POOL = new Pools.SimplePool<>(20);

    public int flags;
    public RecyclerView.ItemAnimator.ItemHolderInfo preInfo;
    public RecyclerView.ItemAnimator.ItemHolderInfo postInfo;

    public static LayoutRecord obtain() {
        LayoutRecord record = POOL.acquire();
        return record == null ? new LayoutRecord() : record;
    }
}
