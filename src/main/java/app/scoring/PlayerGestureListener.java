/*
 * Gesture callbacks for the radio player's surface. A double tap asks the fragment to resize the
 * video, and a single tap shows a MediaController that is built once and stored on the fragment.
 */
package app.scoring;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.MediaController;

import q2.RadioFragment;

public final class PlayerGestureListener
    extends GestureDetector.SimpleOnGestureListener {

  public final RadioFragment target;

  public PlayerGestureListener(final RadioFragment radioFragment) {
    target = radioFragment;
  }

  @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnDoubleTapListener
  public final boolean onDoubleTap(final MotionEvent motionEvent) {
    target.resizeVideo();
    return true;
  }

  @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
  public final boolean onDown(final MotionEvent motionEvent) {
    return true;
  }

  @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
  public final boolean onSingleTapUp(final MotionEvent motionEvent) {
    final RadioFragment radioFragment = target;
    final MediaController mediaController = radioFragment.controller;
    // The controller is made lazily on the first tap, anchored to surfaceView and driving
    // musicService. Its next and previous buttons use ControlClickListener kinds 4 and 0, which
    // skip stations forward and back. Later taps reuse the stored controller.
    if (mediaController == null) {
      try {
        radioFragment.controller = new MediaController(radioFragment.host);
        radioFragment.controller.setAnchorView(radioFragment.surfaceView);
        radioFragment.controller.setMediaPlayer(radioFragment.musicService);
        radioFragment.controller.setEnabled(true);
        radioFragment.controller.setPrevNextListeners(
            new ControlClickListener(radioFragment, 4), new ControlClickListener(radioFragment, 0));
        radioFragment.controller.show();
      } catch (final Exception unused) {
      }
    } else {
      mediaController.show();
    }
    return true;
  }
}
