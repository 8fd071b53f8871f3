/*
 * Supplies the tiles of a game board to a RecyclerView grid. The constructor fixes the column
 * count from the game type and player count, and it derives tile width and height from the screen
 * width. onCreateViewHolder inflates each tile. onBindViewHolder writes the tile's text or
 * picture, colours it by its block in the grid for player counts 2, 6 and 9, puts labels' entry on
 * positions listed in highlightIndexes, and applies the computed size. For the picture-based game
 * types, imageNameFor turns a tile value into a drawable name, which is then resolved to a
 * resource by name.
 */
package app.scoring;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.telmerex.www.picklefree.R;

import host.HostActivity;

import java.util.ArrayList;

/**
 * A raw RecyclerView.Adapter, so bound holders are cast to TileViewHolder.
 */
public final class TileAdapter extends RecyclerView.Adapter {

    public final LayoutInflater inflater;
    /**
     * Tile values by position; the array's length is the item count.
     */
    public String[] items = new String[0];
    /**
     * Positions, written as decimal strings, whose tile shows labels' entry for that position
     * instead of its own value.
     */
    public String[] highlightIndexes = new String[0];
    /**
     * Read by position, so it must hold an entry for every position listed in highlightIndexes.
     */
    public final ArrayList labels;
    public final Context context;
    /**
     * Scratch field that each bind overwrites with the last image name it looked up.
     */
    public String drawableName;
    public final String gameType;
    public final String playerCount;
    public GameFragment callback;
    public int tileHeight;
    public final int tileWidth;
    /**
     * Grid width in tiles as set by the constructor; it also drives the tile size.
     */
    public int columns;

    // data is passed into the constructor
    public TileAdapter(HostActivity context, String[] data, String data2[], String gameType, String playerCount, ArrayList labels,
                       int screenWidth, Boolean compact) {

        this.inflater = LayoutInflater.from(context);
        this.items = data;
        this.highlightIndexes = data2;
        this.context = context;
        this.gameType = gameType;
        this.playerCount = playerCount;
        this.labels = labels;
        // playerCount must be a decimal integer string, because it is parsed here.
        columns = Integer.parseInt(playerCount);

        // Word and guess-number boards are two columns wider than the player count ("6" gives 8);
        // other boards use 4 columns for "2", 3 for "10", and the player count otherwise.
        switch (gameType) {
            case "guessnum":
            case "word":
                columns += 2;
                break;
            default:
                switch (columns) {
                    case 2:
                        columns = 4;
                        break;
                    case 10:
                        columns = 3;
                        break;
                    default:
                        columns = Integer.valueOf(playerCount);
                        break;
                }
                break;
        }
        // tile size from the screen width and the column count (integer division first)
        tileWidth = (int) Math.round(screenWidth / (columns + 1) * 1.05);
        // Height is 92% of the width (227 gives 208 after truncation), or 70% in compact mode (227
        // gives 158).
        tileHeight = (int) (tileWidth * .92);
        if (compact) {
            tileHeight = (int) (tileWidth * .7);
        }
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    /**
     * Maps values "1" to "9" to a drawable name for the animals, fruits and flags game types; any
     * other value or game type falls through to an empty name.
     */
    public String imageNameFor(String item) {
        switch (gameType) {
            case "animals":
                switch (item) {
                    case "1":
                        return "cheetah";
                    case "2":
                        return "cowh";
                    case "3":
                        return "dogh";
                    case "4":
                        return "frogh";
                    case "5":
                        return "horseh";
                    case "6":
                        return "lionh";
                    case "7":
                        return "monh";
                    case "8":
                        return "snakeh";
                    case "9":
                        return "tigerh";
                }
                break;
            case "fruits":
                switch (item) {
                    case "1":
                        return "watermelon";
                    case "2":
                        return "cherry";
                    case "3":
                        return "orange";
                    case "4":
                        return "plum";
                    case "5":
                        return "peach";
                    case "6":
                        return "kiwi";
                    case "7":
                        return "apple";
                    case "8":
                        return "pineapple";
                    case "9":
                        return "banana";
                }
                break;
            case "flags":
                switch (item) {
                    case "1":
                        return "australia";
                    case "2":
                        return "canada";
                    case "3":
                        return "brazil";
                    case "4":
                        return "beliguim";
                    case "5":
                        return "italy";
                    case "6":
                        return "uk";
                    case "7":
                        return "germany";
                    case "8":
                        return "japn";
                    case "9":
                        return "usa";
                }
                break;
        }
        return "";
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView myTextView = ((TileViewHolder) holder).text;
        // inserting values onto each board textview
        String val = items[position];
        String coloredAt;
        switch (gameType) {
            case "guessnum":
            case "word":
                coloredAt = "*";
                // On word and guess-number boards "*" marks a blank tile, and no block colouring
                // or highlighting applies to these types.
                myTextView.setText(val != null && val.equals(coloredAt) ? "" : val);
                break;
            default:
                // Boards with player count "10" show every tile blank and skip colouring and
                // highlighting.
                if (playerCount.equals("10")) {
                    myTextView.setText("");
                    break;
                }
                // tile backgrounds alternate by grid block
                switch (playerCount) {
                    // With 4 columns the 16 positions form four 2x2 blocks: top-left and
                    // bottom-right use box_rect, top-right uses box_rect1, bottom-left uses
                    // box_rect2; position 6, for example, is row 1, column 2, so it gets
                    // box_rect1.
                    case "2":
                        switch (position) {
                            case 0:
                            case 1:
                            case 4:
                            case 5:
                            case 10:
                            case 11:
                            case 14:
                            case 15:
                                myTextView.setBackground(ContextCompat.getDrawable(context, R.drawable.box_rect));
                                break;
                            case 2:
                            case 3:
                            case 6:
                            case 7:
                                myTextView.setBackground(ContextCompat.getDrawable(context, R.drawable.box_rect1));
                                break;
                            case 8:
                            case 9:
                            case 12:
                            case 13:
                                myTextView.setBackground(ContextCompat.getDrawable(context, R.drawable.box_rect2));
                                break;
                        }
                        break;
                    // With 6 columns the 36 positions form blocks three wide and two tall
                    // (positions 0 to 2 and 6 to 8 make the top-left block), and the two blocks in
                    // each band get different drawables.
                    case "6":
                        switch (position) {
                            case 0:
                            case 1:
                            case 2:
                            case 6:
                            case 7:
                            case 8:
                            case 15:
                            case 16:
                            case 17:
                            case 21:
                            case 22:
                            case 23:
                                myTextView.setBackground(ContextCompat.getDrawable(context, R.drawable.box_rect));
                                break;
                            case 12:
                            case 13:
                            case 14:
                            case 18:
                            case 19:
                            case 20:
                            case 27:
                            case 28:
                            case 29:
                            case 33:
                            case 34:
                            case 35:
                                myTextView.setBackground(ContextCompat.getDrawable(context, R.drawable.box_rect2));
                                break;
                            case 3:
                            case 4:
                            case 5:
                            case 9:
                            case 10:
                            case 11:
                            case 24:
                            case 25:
                            case 26:
                            case 30:
                            case 31:
                            case 32:
                                myTextView.setBackground(ContextCompat.getDrawable(context, R.drawable.box_rect1));
                                break;
                        }
                        break;
                    // With 9 columns the 81 positions form nine 3x3 blocks, and each band of three
                    // blocks, across or down, uses box_rect, box_rect1 and box_rect2 once each;
                    // position 30 is row 3, column 3, in the centre block, so it gets box_rect.
                    // Unlisted positions keep their current background.
                    case "9":
                        switch (position) {
                            case 0:
                            case 1:
                            case 2:
                            case 9:
                            case 10:
                            case 11:
                            case 18:
                            case 19:
                            case 20:
                            case 33:
                            case 34:
                            case 35:
                            case 42:
                            case 43:
                            case 44:
                            case 51:
                            case 52:
                            case 53:
                            case 57:
                            case 58:
                            case 59:
                            case 66:
                            case 67:
                            case 68:
                            case 75:
                            case 76:
                            case 77:
                                myTextView.setBackground(ContextCompat.getDrawable(context, R.drawable.box_rect2));
                                break;
                            case 6:
                            case 7:
                            case 8:
                            case 15:
                            case 16:
                            case 17:
                            case 24:
                            case 25:
                            case 26:
                            case 30:
                            case 31:
                            case 32:
                            case 39:
                            case 40:
                            case 41:
                            case 48:
                            case 49:
                            case 50:
                            case 54:
                            case 55:
                            case 56:
                            case 63:
                            case 64:
                            case 65:
                            case 72:
                            case 73:
                            case 74:
                                myTextView.setBackground(ContextCompat.getDrawable(context, R.drawable.box_rect));
                                break;
                            case 3:
                            case 4:
                            case 5:
                            case 12:
                            case 13:
                            case 14:
                            case 21:
                            case 22:
                            case 23:
                            case 27:
                            case 28:
                            case 29:
                            case 36:
                            case 37:
                            case 38:
                            case 45:
                            case 46:
                            case 47:
                            case 60:
                            case 61:
                            case 62:
                            case 69:
                            case 70:
                            case 71:
                            case 78:
                            case 79:
                            case 80:
                                myTextView.setBackground(ContextCompat.getDrawable(context, R.drawable.box_rect1));
                                break;
                        }
                        break;
                }
                // "y" shows as an empty tile; picture games set the tile's background from a
                // drawable found by name, and other games show the value as text.
                if (val.equals("y")) {
                    myTextView.setText("");
                } else {
                    if ((gameType.equals("animals")) || (gameType.equals("fruits")) || (gameType.equals("flags"))) {
                        drawableName = imageNameFor(val);
                        // getIdentifier searches the app package's drawable resources by name and
                        // returns 0 when none matches.
                        int id = context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName());
                        myTextView.setBackgroundResource(id);
                    } else {
                        myTextView.setText(val);
                    }
                }
                // A highlighted position replaces what was just set with labels' entry for that
                // position, drawn the same way, and the loop stops at the first match;
                // highlightIndexes {"3","7"}, for example, changes only tiles 3 and 7.
                for (String j : highlightIndexes) {
                    if (String.valueOf(position).equals(j)) {
                        String x = (String) labels.get(position);
                        if ((gameType.equals("animals")) || (gameType.equals("fruits")) || (gameType.equals("flags"))) {
                            drawableName = imageNameFor(x);
                            int id = context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName());
                            myTextView.setBackgroundResource(id);
                        } else {
                            myTextView.setText(x);
                        }
                        break;
                    }
                }
                break;
        }
        // Set the width
        ViewGroup.LayoutParams layoutParams = myTextView.getLayoutParams();
        layoutParams.width = tileWidth;
        layoutParams.height = tileHeight;
        myTextView.setLayoutParams(layoutParams);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, since RecyclerView adds the view to the list itself.
        View view = inflater.inflate(R.layout.recyler_view_item, parent, false);
        // Each tile view is wrapped together with this adapter; binding later reads the holder's
        // text field.
        return new TileViewHolder(this, view);
    }

}
