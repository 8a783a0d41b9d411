package com.fenledex.cheetah.ui;

public final class _$$Lambda$ChangeGroupActivity$x99VDlHSkvsht8z2Fc5Q__grsNg implements Runnable {
   public final ChangeGroupActivity activity;

   public _$$Lambda$ChangeGroupActivity$x99VDlHSkvsht8z2Fc5Q__grsNg(ChangeGroupActivity activity) {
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
