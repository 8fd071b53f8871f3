/*
 * Dismisses the dialog for any button index; the code is stored but never read here, so every code
 * behaves the same.
 */
package dialogs;

import android.content.DialogInterface;

/** Closes a dialog of HomeFragment without applying anything; the code names the dialog. */
public final class DialogCancelListener implements DialogInterface.OnClickListener {

    public final int code;

    public DialogCancelListener(int code) {
        this.code = code;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
