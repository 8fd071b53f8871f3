package app.scoring;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import base.BaseFragment;
import com.telmerex.www.picklefree.R;

/**
 * Row holder that forwards clicks to the fragment held by the adapter.
 */
public final class InfoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final BallGridAdapter adapter;
    public final TextView infoText;

    public InfoViewHolder(BallGridAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        infoText = (TextView) view.findViewById(R.id.info_text);
        view.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        BaseFragment target = this.adapter.listener;

        // Clicks are dropped while there is no target or the row has no position. A target that
        // doesn't implement OnRowClickListener throws ClassCastException.
        int position = this.getAbsoluteAdapterPosition();
        if (target != null && position != RecyclerView.NO_POSITION) {
            ((OnRowClickListener) target).onRowClick(view, position);
        }
    }
}
