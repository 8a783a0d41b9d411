/*
 * Closes ChangeGroupActivity's wait dialog after a group-change submit, once posted to the UI
 * thread, if it is still showing.
 */
package com.fenledex.cheetah.ui;

public final class ChangeGroupSubmitDismissRunnable implements Runnable {
   public final ChangeGroupActivity activity;

   public ChangeGroupSubmitDismissRunnable(ChangeGroupActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      if (activity.waitDialog.isShowing()) {
         activity.waitDialog.dismiss();
      }

   }
}
