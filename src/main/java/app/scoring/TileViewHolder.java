/*
 * Holds one tile's text view and reports clicks to the adapter's callback together with the tile's
 * position.
 */
package app.scoring;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telmerex.www.picklefree.R;

/**
 * One board tile; a click goes to the screen that the adapter calls back.
 */
public final class TileViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final TileAdapter adapter;
    public final TextView text;

    public TileViewHolder(TileAdapter tileAdapter, View view) {
        super(view);
        this.adapter = tileAdapter;
        text = (TextView) view.findViewById(R.id.info_text);
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (adapter.callback != null) {
            // The position is read when the click happens, and nothing is called when no callback
            // is set.
            adapter.callback.onRowClick(view, getAdapterPosition());
        }
    }
}
