package com.norvolio.best.dp.couple.photo.apputility;

import android.content.Context;
import android.content.Intent;

import com.norvolio.best.dp.couple.photo.constants.Constants;

public class ShareUtility {
    /**
     * Create an ACTION_SEND Intent*/
    public void shareApplicatioin(Context context,String titleText) {
        try {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            //This Intent.EXTRA_TEXT field contains the body of the message.
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_PACKAGE_NAME, context.getPackageName());
            String shareText = titleText + Constants.SHARE_TEXT;
            shareText = shareText + context.getPackageName();
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
            sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(Intent.createChooser(sendIntent, "choose one"));
            //This Intent.createChooser() method always displays a dialog
        } catch (Exception e) {
        }
    }
}
