package com.fenledex.cheetah.ui;

public final class _$$Lambda$ChangeGroupActivity$5YEz_bTxSERu8j4Kvw_4IWVCiBg implements Runnable {
   public final ChangeGroupActivity activity;

   public _$$Lambda$ChangeGroupActivity$5YEz_bTxSERu8j4Kvw_4IWVCiBg(ChangeGroupActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      ChangeGroupActivity activity = this.activity;
      if (activity.waitDialog.isShowing()) {
         activity.waitDialog.dismiss();
      }

   }
}
