/*
 * Counts frames that were sent or downloaded in shared preferences and decides when to ask the
 * listener to check for a rating. It is active only while the app_already_rated preference is
 * false; otherwise it is not registered with the lifecycle, and the download calls do nothing. A
 * send is counted when the screen stops after requestedForSent, and the check then happens on the
 * next resume. A download is counted at once, and the check follows one second after the download
 * dialog closes.
 */
package cards.davno.frames.ui.single_frame.components;

import android.os.Handler;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import cards.davno.frames.app.ThisApp;

public class FrameSentCounter implements LifecycleObserver {

  private Lifecycle lifecycle;
  private NeedCheckRateListener needCheckRateListener;
  /**
   * This is true only if the counter registered itself as a lifecycle observer in the constructor.
   */
  private boolean init;

  private boolean requestedForSent;
  private boolean frameDownloaded;
  private boolean checkRateOnResume;


  public void setNeedCheckRateListener(NeedCheckRateListener needCheckRateListener) {
    this.needCheckRateListener = needCheckRateListener;
  }

  public FrameSentCounter(LifecycleOwner lifecycleOwner) {
    if (!ThisApp.prefs().getBoolean("app_already_rated", false)) {
      lifecycle = lifecycleOwner.getLifecycle();
      init = true;
      lifecycle.addObserver(this);
    }
  }

  public void requestedForSent() {
    requestedForSent = true;
  }

  /**
   * Leaving the screen after a send request is taken as the send having happened; the tick is
   * counted and the rate check waits for the return.
   */
  @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
  private void onScreenStop() {
    if (requestedForSent) {
      requestedForSent = false;
      sentTik();
      checkRateOnResume = true;
    }
  }

  public void frameDownloaded() {
    if (!init) {
      return;
    }

    frameDownloaded = true;
    sentTik();
  }

  /**
   * The counter is stored and never reset here, so each send or download adds one, for example 0
   * to 1 on the first save.
   */
  private void sentTik() {
    int count = ThisApp.prefs().getInt("frame_sending_count", 0);
    count++;
    ThisApp.prefs().edit().putInt("frame_sending_count", count).apply();
  }


  public void onDownloadDialogClosed() {
    if (!init) {
      return;
    }

    if (frameDownloaded) {
      frameDownloaded = false;
      // The Handler uses the current thread's looper, so this must be called on the UI thread; the
      // one-second delay lets the dialog finish closing first.
      new Handler().postDelayed(this::checkForScreenForeground, 1000);
    }
  }

  private void checkForScreenForeground() {
    // When the screen is not in front after the delay, the check is deferred to the next
    // ON_RESUME.
    if (lifecycle.getCurrentState() == Lifecycle.State.RESUMED) {
      needCheckRate();
    } else {
      checkRateOnResume = true;
    }
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
  private void onScreenResume() {
    // A send request that ended without the screen stopping is dropped here, so it is never
    // counted later.
    if (requestedForSent) {
      requestedForSent = false;
    }
    if (checkRateOnResume) {
      checkRateOnResume = false;
      needCheckRate();
    }
  }


  private void needCheckRate() {
    if (needCheckRateListener != null) {
      needCheckRateListener.needCheckRate();
    }
  }

  public interface NeedCheckRateListener {
    void needCheckRate();
  }
}
