/*
 * Receives a row click with the clicked view and its adapter position.
 */
package app.scoring;

import android.view.View;

public interface OnRowClickListener {
    void onRowClick(View view, int i);
}
