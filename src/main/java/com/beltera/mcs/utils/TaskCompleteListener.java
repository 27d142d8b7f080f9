/*
 * Carries one card's request context to a Play services task completion and hands it, together
 * with the finished task, to GooglePayWalletHelper.onTokenStatusLoaded. All fields are fixed at
 * construction.
 */
package com.beltera.mcs.utils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.beltera.mcs.interfaces.CardResultCallback;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class TaskCompleteListener implements OnCompleteListener {
    /**
     * Held by reference, so every listener built with the same AtomicInteger shares one counter
     * across completions.
     */
    public final AtomicInteger pendingCount;
   public final String cardId;
   public final List items;
   public final String sessionId;
   public final int requestCode;
   public final List cards;
   public final CardResultCallback listener;
   public TaskCompleteListener(AtomicInteger pendingCount, String cardId, List items, String sessionId, int requestCode, List cards, CardResultCallback listener) {
      this.pendingCount = pendingCount;
      this.cardId = cardId;
      this.items = items;
      this.sessionId = sessionId;
      this.requestCode = requestCode;
      this.cards = cards;
      this.listener = listener;
   }

   @Override
   public final void onComplete(Task task) {
      GooglePayWalletHelper.onTokenStatusLoaded(pendingCount, cardId, items, sessionId, requestCode, cards, listener, task);
   }
}
