/*
 * Holds the views of one list_row and forwards row clicks. onClick reads the adapter's listener
 * and passes it the clicked position together with the key stored at that position.
 */
package app.scoring;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telmerex.www.picklefree.R;

import androidx.recyclerview.widget.RecyclerView;

import q2.RadioFragment;

/**
 * Binds one list row; clicks pass the adapter position to the adapter's listener.
 */
public final class StationRowHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

  public final TextView title;
  public final ImageView image;
  public final ImageView secondaryImage;
  public final StationListAdapter adapter;

  /**
   * The three views are found once per holder and reused each time the adapter binds a new record
   * into it.
   */
  public StationRowHolder(StationListAdapter adapter, View itemView) {
    super(itemView);
    this.adapter = adapter;
    this.image = itemView.findViewById(R.id.list_image);
    this.secondaryImage = itemView.findViewById(R.id.list_image1);
    this.title = itemView.findViewById(R.id.title);
    // titleid is looked up but never stored.
    TextView titleid = itemView.findViewById(R.id.titleid);
    // The holder is its own click listener, so a row needs no click setup when it is bound.
    itemView.setOnClickListener(this);
  }

  @Override
  public final void onClick(View source) {
    RadioFragment listener = this.adapter.listener;
    if (listener != null) {
      // The position comes from the holder at click time rather than bind time, so it follows
      // later list changes.
      int position = this.getBindingAdapterPosition();
      // RecyclerView returns NO_POSITION while a row is being removed or while the data has
      // changed and the layout has not yet been redone, and such a click is dropped.
      if (position == RecyclerView.NO_POSITION) {
        return;
      }
      // The item comes from the listener's own stationAdapter, not this holder's adapter.
      listener.playTitle(position, listener.stationAdapter.getItem(position));
    }
  }
}
