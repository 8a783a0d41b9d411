/*
 * Closes the activity's wait dialog after an order attempt, but only if the dialog is still
 * showing.
 */
package com.fenledex.cheetah.ui;

public final class BuySubmitDismissRunnable implements Runnable {
   public final BuyListActivity activity;

   public BuySubmitDismissRunnable(BuyListActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      if (activity.waitDialog.isShowing()) {
         activity.waitDialog.dismiss();
      }

   }
}
