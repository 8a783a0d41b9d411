package com.fenledex.cheetah.ui;

public final class _$$Lambda$ChangeMailActivity$CMPy67OwDyemN97mlaR3Jlr_gtE implements Runnable {
   public final ChangeMailActivity activity;

   public _$$Lambda$ChangeMailActivity$CMPy67OwDyemN97mlaR3Jlr_gtE(ChangeMailActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      ChangeMailActivity activity = this.activity;
      if (activity.waitDialog.isShowing()) {
         activity.waitDialog.dismiss();
      }

   }
}
