/*
 * Shows each pipe-delimited match row string as a two-line list item and reports clicks by adapter
 * position. onBindViewHolder splits the row and puts fields 1 and 3 in the title and fields 2 and
 * 5 in the second line. Each RowHolder registers itself as its row's click handler and forwards
 * clicks to the adapter's clickListener.
 */
package app.scoring;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telmerex.www.picklefree.R;

import java.util.ArrayList;

/**
 * The list of uploaded matches. Each item is a row of tbl_upd_matches,
 * "sys_id|m_date|m_id_code|m_players|m_completed|m_description|id_audtoid"; a click hands the row's
 * position to {@link #clickListener}.
 */
public class MatchAdapter extends RecyclerView.Adapter<MatchAdapter.RowHolder> {
    /**
     * The constructor stores the caller's list itself, so changes to that list show here once the
     * adapter is notified; each item is read through toString().
     */
    public final ArrayList items;
    public final LayoutInflater inflater;
    /**
     * May be null, in which case clicks are ignored.
     */
    public OnRowClickListener clickListener;

    public MatchAdapter(Context context, ArrayList rows) {
        this.inflater = LayoutInflater.from(context);
        this.items = rows;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(inflater.inflate(R.layout.list_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        // The -1 limit keeps trailing empty fields, so "1|d|c|p|0||" gives seven fields and
        // fields[5] is "" rather than missing; a row with fewer than six fields throws here.
        String[] fields = items.get(position).toString().split("\\|", -1);
        holder.title.setText(fields[1] + "  " + fields[3]);
        holder.titleId.setText(fields[2] + "  " + fields[5]);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class RowHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView title;
        public final TextView titleId;

        public RowHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            titleId = view.findViewById(R.id.titleid);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is NO_POSITION while the item is being removed or the layout is
            // pending, and the guard below drops such clicks.
            int position = getAdapterPosition();
            if (clickListener != null && position != RecyclerView.NO_POSITION) {
                clickListener.onRowClick(view, position);
            }
        }
    }
}
