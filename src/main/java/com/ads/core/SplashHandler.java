/*
 * Drives the splash screen by message code. Code 1 opens the main screen, 2 the slide screen and 3
 * the login screen, and each of these finishes the splash activity. Code 4 hides the splash image
 * layout and shows the logo view. Any other code is ignored.
 */
package com.ads.core;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dorlevel.netPhone.CzMainActivity;
import com.dorlevel.netPhone.SlideActivity;
import com.dorlevel.netPhone.SplashActivity;
import com.dorlevel.start.CzLoginActivity;
import com.quadalor.R;

/**
 * 更新UI的HANDLER.
 *
 */
public class SplashHandler extends Handler {

    final SplashActivity activity;

    public SplashHandler(SplashActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Intent i;
        switch (msg.what) {
            case 1:
                // The main screen receives the message Uri under the extra "uri", plus any extras
                // the splash screen was launched with.
                Uri msgUri = SplashActivity.getMessageUri(activity);
                i = new Intent(SplashActivity.getContext(activity), CzMainActivity.class);
                i.putExtra("uri", msgUri);
                Bundle bundle = activity.getIntent().getExtras();
                // getExtras returns null when the launch intent carried no extras, which is why
                // the null check is needed.
                if (bundle != null) {
                    // putExtras runs after putExtra, so a launch extra that is also named "uri"
                    // replaces the message Uri.
                    i.putExtras(bundle);
                }
                activity.startActivity(i);
                // Finishing after the start removes the splash screen from the back stack, so Back
                // does not return to it.
                activity.finish();
                break;
            case 2:
                i = new Intent(SplashActivity.getContext(activity), SlideActivity.class);
                activity.startActivity(i);
                activity.finish();
                break;
            case 3:
                i = new Intent(SplashActivity.getContext(activity), CzLoginActivity.class);
                activity.startActivity(i);
                activity.finish();
                break;
            case 4:
                View splashImage = activity.findViewById(R.id.splash_image_layout);
                // The view is looked up each time and null-checked, so a layout without
                // splash_image_layout leaves code 4 doing nothing for that view.
                if (splashImage != null) {
                    splashImage.setVisibility(View.GONE);
                }
                if (SplashActivity.getLogoView(activity) != null) {
                    SplashActivity.getLogoView(activity).setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

}
