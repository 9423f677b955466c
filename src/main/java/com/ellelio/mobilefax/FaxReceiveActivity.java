package com.ellelio.mobilefax;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opened from a push notification: hands its action (FCM.action.FAX_RECEIVED, FAX_NOTICE or
 * FAX_MESSAGE_POPUP) and the title and message extras to MainActivity, which opens the tab or
 * shows the message.
 */
public class FaxReceiveActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, MainActivity.class)
                .setAction(getIntent().getAction())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        finish();
    }
}
