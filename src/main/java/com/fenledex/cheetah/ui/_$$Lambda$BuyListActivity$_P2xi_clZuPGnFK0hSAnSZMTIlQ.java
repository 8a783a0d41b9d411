package com.fenledex.cheetah.ui;

public final class _$$Lambda$BuyListActivity$_P2xi_clZuPGnFK0hSAnSZMTIlQ implements Runnable {
   public final BuyListActivity activity;

   public _$$Lambda$BuyListActivity$_P2xi_clZuPGnFK0hSAnSZMTIlQ(BuyListActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      BuyListActivity activity = this.activity;
      // Checking first keeps a second dismiss from acting on a dialog that is already gone.
      if (activity.waitDialog.isShowing()) {
         activity.waitDialog.dismiss();
      }

   }
}
