/*
 * Binds "^"-separated records to list rows. Each record is split, and its title goes into the row
 * text. Its category code and country code are turned into drawable names, and both are looked up
 * when the row is bound. onCreateViewHolder inflates list_row into a StationRowHolder, which sends
 * clicks to the listener field. getItem returns a record's key, so a clicked position can be
 * turned into that key. countryName is shared across binds, so the country shown on a row can
 * depend on the rows bound before it.
 */
package app.scoring;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telmerex.www.picklefree.R;

import androidx.recyclerview.widget.RecyclerView;

import host.HostActivity;

import java.util.ArrayList;

import q2.RadioFragment;

/**
 * Each item's toString is a "^"-separated record: field 0 is the title, field 1 the key, field 2 a
 * country code, field 3 a category code.
 */
public final class StationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * Kept as a field across binds, so code "2" reuses the previous row's country.
   */
  public String countryName;
  /**
   * The constructor keeps the list it is given rather than a copy, and any object fits as long as
   * its toString gives a "^" record.
   */
  public ArrayList items;
  public LayoutInflater inflater;
  /**
   * It is never set in this class, and StationRowHolder ignores clicks while it is null.
   */
  public RadioFragment listener;
  public HostActivity context;

  public StationListAdapter(HostActivity context, ArrayList items) {
    this.context = context;
    this.items = items;
    // The inflater is built once from the context and reused by every onCreateViewHolder call.
    this.inflater = LayoutInflater.from(context);
  }

  @Override
  public final int getItemCount() {
    // items must be set before the list is shown, or this throws.
    return this.items.size();
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The cast holds because onCreateViewHolder only creates StationRowHolder.
    StationRowHolder viewHolder = (StationRowHolder) holder;
    Context ctx = this.context;
    // split takes a regex, so "^" is escaped. Trailing empty fields are dropped, so "a^b^^" gives
    // only two fields and takes the short-record branch.
    String[] gamedata = this.items.get(position).toString().split("\\^");
    viewHolder.title.setText(gamedata[0]);
    String imageName = "all";
    // Records need at least four fields, since index 3 is read.
    if (gamedata.length > 3) {

      // Codes map to drawable names; unlisted codes, including "6", give "all".
      switch (gamedata[3]) {
        // A String switch compares with equals, so " 3" or "03" fall through to the default.
        case "1":
          imageName = "sport";
          break;

        case "2":
          imageName = "newspaper";
          break;

        case "3":
          imageName = "pop";
          break;

        case "4":
          imageName = "rock";
          break;

        case "5":
          imageName = "opera";
          break;

        case "7":
          imageName = "blues";
          break;

        case "8":
          imageName = "musvid";
          break;

        case "9":
          imageName = "easy";
          break;

        case "10":
          imageName = "nostalgia";
          break;

        case "11":
          imageName = "commune";
          break;

        case "12":
          imageName = "dancedisco";
          break;

        case "13":
          imageName = "jazz";
          break;

        case "14":
          imageName = "classical";
          break;

        case "15":
          imageName = "rockindie";
          break;

        case "16":
          imageName = "chillout";
          break;

        case "17":
          imageName = "musmix";
          break;

        case "18":
          imageName = "country";
          break;

        case "19":
          imageName = "christmus";
          break;

        case "20":
          imageName = "latan";
          break;

        case "21":
          imageName = "talk";
          break;

        case "22":
          imageName = "religious";
          break;

        case "23":
          imageName = "jukebox";
          break;

        case "24":
          imageName = "hmetal";
          break;

        default:
          imageName = "all";
          break;

      }

      // Unlisted codes, including "1", give "all".
      switch (gamedata[2]) {
        // With code "2", countryName keeps the value from the last row bound: a row with "7"
        // followed by a row with "2" shows "netherlands" on both. If no earlier row has set it,
        // the field still holds its initial null.
        case "2":
          // keeps the previously assigned country
          break;

        case "3":
          countryName = "australia";
          break;

        case "4":
          countryName = "usa";
          break;

        case "5":
          countryName = "musvid";
          break;

        case "6":
          countryName = "uk";
          break;

        case "7":
          countryName = "netherlands";
          break;

        case "8":
          countryName = "french";
          break;

        case "9":
          countryName = "russian";
          break;

        case "10":
          countryName = "austria";
          break;

        case "11":
          countryName = "italy";
          break;

        case "12":
          countryName = "colombia";
          break;

        case "13":
          countryName = "croatia";
          break;

        case "14":
          countryName = "newzealand";
          break;

        case "15":
          countryName = "greece";
          break;

        case "16":
          countryName = "germany";
          break;

        case "17":
          countryName = "brazil";
          break;

        case "18":
          countryName = "saudiarabia";
          break;

        case "19":
          countryName = "iran";
          break;

        case "20":
          countryName = "spain";
          break;

        case "21":
          countryName = "beliguim";
          break;

        case "22":
          countryName = "canada";
          break;

        case "23":
          countryName = "southafrica";
          break;

        case "24":
          countryName = "nigeria";
          break;

        case "25":
          countryName = "ireland";
          break;

        case "26":
          countryName = "sweden";
          break;

        case "27":
          countryName = "swiss";
          break;

        case "28":
          countryName = "romania";
          break;

        case "29":
          countryName = "norway";
          break;

        case "30":
          countryName = "mexico";
          break;

        case "31":
          countryName = "india";
          break;

        case "32":
          countryName = "kuwait";
          break;

        case "33":
          countryName = "japn";
          break;

        case "34":
          countryName = "vietnam";
          break;

        case "35":
          countryName = "czech";
          break;

        case "36":
          countryName = "hongkong";
          break;

        default:
          countryName = "all";
          break;

      }

    } else {
      // Short records also reset the shared country, so a following row with code "2" shows "all".
      countryName = "all";
    }

    // getIdentifier returns 0 when no drawable has that name.
    int rid = ctx.getResources()
            .getIdentifier(imageName, "drawable", ctx.getPackageName());

    // The drawable is found by name on every bind, so adding a drawable with a matching name is
    // enough to give a code its image.
    viewHolder.image.setImageResource(rid);

    // The id is looked up again because the country name differs from the category name.
    rid = ctx.getResources()
            .getIdentifier(countryName, "drawable", ctx.getPackageName());

    // Both images are set on every bind, so a recycled row never keeps the images of the record it
    // showed before.
    viewHolder.secondaryImage.setImageResource(rid);

  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Passing false lets the list, not the inflater, attach the row to its parent.
    View root = this.inflater.inflate(R.layout.list_row, parent, false);
    // The holder keeps this adapter so its click handler can reach the listener.
    return new StationRowHolder(this, root);
  }

  /**
   * StationRowHolder calls this through the listener's stationAdapter to turn a clicked position
   * into the record's key.
   */
  public final String getItem(int position) {
    // Returns field 1, for example "title^42^4^3" gives "42"; a record without "^" throws.
    return this.items.get(position).toString().split("\\^")[1];
  }

}
