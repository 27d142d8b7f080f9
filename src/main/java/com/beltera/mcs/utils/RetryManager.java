/*
 * Plans retries of an operation, spacing them by a fixed delay and capping how many failures are
 * allowed. recordAttempt marks an attempt as pending, stamps its time and counts a failure,
 * resetPending clears the pending mark, and finish reports the outcome. A failure goes to
 * scheduleRetry, which either reposts itself to wait out the rest of the delay or calls the
 * callback; success drops every queued retry.
 */
package com.beltera.mcs.utils;

import android.os.Handler;
import android.os.Looper;

import com.beltera.mcs.IndexedStringDecoder;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.logger.AppLogger;

import java.util.Date;

public class RetryManager {

  private final AppLogger logger = new AppLogger();
  /**
   * Bound to the main looper, so delayed retries and the callbacks they trigger run on the main
   * thread.
   */
  private final Handler handler;
  private RetryCallback callback;
  private int retryCount = 0;
  private int maxRetries;
  private int delayMillis;
  private long lastAttemptTime;
  private boolean pending = false;

  public interface RetryCallback {
    void onRetry();
  }

  public RetryManager(RetryCallback callback) {
    this.handler = new Handler(Looper.getMainLooper());
    this.callback = callback;
  }

  public void setCallback(RetryCallback callback) {
    try {
      this.callback = callback;
    } catch (CardsApiRetryManager$ParseException ignored) {

    }
  }

  public void setDelaySeconds(int delaySeconds/* Delay between each retry*/) {
    try {
      // Kept in milliseconds; for example 5 becomes 5000.
      this.delayMillis = delaySeconds * 1000;
    } catch (CardsApiRetryManager$ParseException ignored) {

    }
  }

  public void setMaxRetries(int maxRetries) {
    try {
      this.maxRetries = maxRetries;
    } catch (CardsApiRetryManager$ParseException ignored) {

    }
  }

  /**
   * A failure retries only through scheduleRetry, which does nothing while pending is still true,
   * so resetPending must run before this.
   */
  public void finish(boolean conditionOK) {
    this.logger.log(IndexedStringDecoder.decode(1045, ""), IndexedStringDecoder.decode(4, "") + conditionOK);
    if (!conditionOK) {
      scheduleRetry();
    }else{
      this.handler.removeCallbacksAndMessages(null); // cancels all planned retries in the queue
    }
  }

  public void recordAttempt(boolean conditionOK) {
    this.logger.log(IndexedStringDecoder.decode(435, ""), IndexedStringDecoder.decode(6, "") + conditionOK);
    // The time is stamped on every attempt, so the delay counts from the latest attempt, not from
    // the failure report.
    this.pending = true;
    this.lastAttemptTime = new Date().getTime();
    if(!conditionOK) {
      // Only failed attempts count toward maxRetries.
      this.retryCount++;
    }
  }

  public void clearCallback() {
    try {
    this.callback = null;
    } catch (CardsApiRetryManager$ParseException ignored) {

    }
  }

  public boolean isRetryExhausted() {
    try {
    // maxRetries starts at 0, so this is true until setMaxRetries raises it.
    return this.retryCount >= this.maxRetries;
    } catch (CardsApiRetryManager$ParseException ignored) {
      return false;
    }
  }

  private void scheduleRetry() {
    // Without a callback there is nothing to run, so no retry is queued.
    if(this.callback==null){
      return;
    }
    if (this.retryCount >= this.maxRetries) {
      this.logger.log(IndexedStringDecoder.decode(101, ""),
          IndexedStringDecoder.decode(167, "") + this.retryCount + IndexedStringDecoder.decode(1220 / 230, ""));
      return;
    }

    if (!this.pending) {
      // Example: delayMillis 5000 and a last attempt 2000 ms ago give delayRemaining 3000, after
      // which this method runs again and, if pending is still false, calls the callback. With no
      // recorded attempt lastAttemptTime is 0, so elapsed exceeds any delay.
      long elapsed = new Date().getTime() - this.lastAttemptTime;
      if (elapsed < this.delayMillis) {
        long delayRemaining = this.delayMillis - elapsed;
        this.logger.log(IndexedStringDecoder.decode(2655, ""), IndexedStringDecoder.decode(315, "") + delayRemaining);
        this.handler.postDelayed(() -> scheduleRetry(), delayRemaining);
      } else {
        this.logger.log(IndexedStringDecoder.decode(4, ""), IndexedStringDecoder.decode(55, ""));
        // Runs directly on the calling thread when no wait is needed.
        this.callback.onRetry();
      }
    } else {
      // an attempt is still in progress, so nothing is scheduled
      this.logger.log(IndexedStringDecoder.decode(4, ""), IndexedStringDecoder.decode(153, ""));
    }
  }

  public void resetPending() {
    logger.log(StringDecoder.decode("", 1295 / 188), StringDecoder.decode("", 35 - 13));
    // Must be called once an attempt completes, or scheduleRetry keeps declining to run.
    pending = false;
  }
}
