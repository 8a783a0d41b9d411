/*
 * Closes ChangeGroupActivity's wait dialog once this is posted to the UI thread, and only if it is
 * still showing.
 */
package com.fenledex.cheetah.ui;

public final class ChangeGroupInfoDismissRunnable implements Runnable {
   public final ChangeGroupActivity activity;

   public ChangeGroupInfoDismissRunnable(ChangeGroupActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      if (activity.waitDialog.isShowing()) {
         activity.waitDialog.dismiss();
      }

   }
}
