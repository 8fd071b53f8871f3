/*
 * Fills the cells of one side's ball grid. Each position maps to a player and a stroke, and the
 * cell gets a label, a scoring tag and a coloured box. The cells array supplies only the item
 * count and is overwritten with labels as cells are bound. The number of strokes per player is
 * half the array length, limited to eight. In landscape the cell width is halved so the two side
 * grids fit together.
 */
package app.scoring;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import base.BaseFragment;
import com.telmerex.www.picklefree.R;

/**
 * The ball-by-ball grid of one side of the court: one row of stroke cells per player (players 1
 * and 2 on side 0, 3 and 4 on side 1). Each cell's info_text carries the scoring tag
 * (btn_fw_N, btn_bu_N, ...) that handleButtonClick reads, and each row view carries the tag of its
 * list ("rvplayers12" for side 0), which onRowClick reads.
 */
public final class BallGridAdapter extends RecyclerView.Adapter<InfoViewHolder> {

    // Full grid (display function 1): eight strokes a player; otherwise the first four.
    private static final String[] CODES = {"fw", "bw", "fu", "bu", "fv", "bv", "fe", "be"};
    private static final String[] LABELS = {"FW", "BW", "FU", "BU", "FV", "BV", "FE", "BE"};

    private static final int[] BOXES = {R.drawable.box_play1, R.drawable.box_play2, R.drawable.box_play3,
            R.drawable.box_play4};

    public final LayoutInflater inflater;
    public final Context context;
    public String[] cells;
    public final String gameType;
    public final String displayFunction;
    public final int screenWidth;
    public final boolean landscape;
    public final String imageMode;
    public final int side;
    public BaseFragment listener;

    public BallGridAdapter(Context context, String[] cells, String gameType, String displayFunction,
                        int screenWidth, boolean landscape, String imageMode, int side) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.cells = cells;
        this.gameType = gameType;
        this.displayFunction = displayFunction;
        this.screenWidth = screenWidth;
        this.landscape = landscape;
        this.imageMode = imageMode;
        this.side = side;
    }

    public void setListener(BaseFragment listener) {
        this.listener = listener;
    }

    /** Empties the grid. */
    public void clear() {
        cells = new String[0];
        notifyDataSetChanged();
    }

    private int perPlayer() {
        // Half the cells belong to each player, clamped to 1..8. For example, 16 cells give 8
        // strokes (full grid) and 8 cells give 4. An empty or one-cell array gives 1, which keeps
        // the division and modulo in onBindViewHolder away from zero.
        return Math.max(1, Math.min(CODES.length, cells.length / 2));
    }

    @Override
    public int getItemCount() {
        return cells.length;
    }

    @Override
    public InfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.ball_cell, parent, false);
        return new InfoViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(InfoViewHolder holder, int position) {
        int perPlayer = perPlayer();
        // With 4 strokes per player on side 1, position 5 gives player 2+1+5/4 = 4 and stroke 5%4
        // = 1. That cell is labelled "BW", tagged "btn_bw_4" and drawn with BOXES[3].
        int player = side * 2 + 1 + position / perPlayer;
        int stroke = position % perPlayer;
        // The incoming cell text is replaced by the stroke label, so whatever the caller stored in
        // cells is never displayed.
        cells[position] = LABELS[stroke];
        holder.itemView.setTag(side == 0 ? "rvplayers12" : "rvplayers34");
        holder.infoText.setText(cells[position]);
        holder.infoText.setTag("btn_" + CODES[stroke] + "_" + player);
        holder.infoText.setBackgroundResource(BOXES[(player - 1) % BOXES.length]);
        // The grids stand side by side in landscape, so each gets half the width.
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        if (screenWidth > 0 && params != null) {
            // For example, a 1080-pixel width with 4 strokes per player gives 270 in portrait and
            // 1080/4/2 = 135 in landscape. Integer division drops any remainder.
            params.width = screenWidth / perPlayer / (landscape ? 2 : 1);
            holder.itemView.setLayoutParams(params);
        }
    }
}
