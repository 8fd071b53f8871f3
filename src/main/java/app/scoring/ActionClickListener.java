package app.scoring;

import android.view.View;

/**
 * Routes clicks on one fragment to one of three handlers by id. 0 goes to the serve handler, 1 to
 * handleButtonClick, and any other id goes to onButtonClick.
 */
public final class ActionClickListener
    implements View.OnClickListener {

  public final MatchScoreFragment LabServiceGattCallbackInstance;


  public final int LabServiceGattCallbackId;

  public ActionClickListener(final MatchScoreFragment matchScoreFragment, final int n) {
    LabServiceGattCallbackId = n;
    LabServiceGattCallbackInstance = matchScoreFragment;
  }

  @Override // android.view.View.OnClickListener
  public final void onClick(final View view) {
    switch (LabServiceGattCallbackId) {
      default:
        LabServiceGattCallbackInstance.onButtonClick(view);
        return;


      case 1:
        LabServiceGattCallbackInstance.handleButtonClick(view);
        return;


      case 0:
        LabServiceGattCallbackInstance.onServeClick(view);
        break;

    }
  }
}
