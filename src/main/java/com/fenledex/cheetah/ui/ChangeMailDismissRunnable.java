/*
 * Closes ChangeMailActivity's wait dialog once posted to the UI thread, skipping the call when it
 * is no longer showing.
 */
package com.fenledex.cheetah.ui;

public final class ChangeMailDismissRunnable implements Runnable {
   public final ChangeMailActivity activity;

   public ChangeMailDismissRunnable(ChangeMailActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      if (activity.waitDialog.isShowing()) {
         activity.waitDialog.dismiss();
      }

   }
}
