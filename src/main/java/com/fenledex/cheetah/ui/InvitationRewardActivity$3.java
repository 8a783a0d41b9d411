package com.fenledex.cheetah.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Scan button handler: asks for the camera permission first and opens the scanner only once it is
 * granted.
 */
public class InvitationRewardActivity$3 implements View.OnClickListener {
    public final InvitationRewardActivity activity;

    public InvitationRewardActivity$3(InvitationRewardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ContextCompat.checkSelfPermission(activity.context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // The result comes back to onRequestPermissionsResult under request code 7, which then
            // starts the scanner.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 7);
        } else {
            activity.startCaptureActivityForResult();
        }
    }
}
