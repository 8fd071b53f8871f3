// Stands in for recyclerview's ViewBoundsCheck.Callback (package-private there): a layout manager's bounds along one axis.
package lists;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** type 0 is horizontal, any other vertical. */
public class BoundsCallback {
    /**
     * One class switches on type here, whereas recyclerview's LayoutManager holds two separate
     * callbacks; this stub also lacks getChildAt.
     */
    public final int type;
    public final RecyclerView.LayoutManager host;

    public BoundsCallback(int type, RecyclerView.LayoutManager host) {
        this.type = type;
        this.host = host;
    }

    public int getParentStart() {
        return type == 0 ? host.getPaddingLeft() : host.getPaddingTop();
    }

    public int getParentEnd() {
        return type == 0 ? host.getWidth() - host.getPaddingRight() : host.getHeight() - host.getPaddingBottom();
    }

    public int getChildStart(View view) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        return type == 0 ? host.getDecoratedLeft(view) - params.leftMargin : host.getDecoratedTop(view) - params.topMargin;
    }

    public int getChildEnd(View view) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        return type == 0 ? host.getDecoratedRight(view) + params.rightMargin : host.getDecoratedBottom(view) + params.bottomMargin;
    }
}
