/*
 * Dismisses the dialog whichever button index arrives; the stored code does not change what
 * happens.
 */
package dialogs;

import android.content.DialogInterface;

/** The ok button of an information dialog: it closes the dialog; the code names the dialog. */
public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final int code;

    public DialogClickListener(int code) {
        this.code = code;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
