/*
 * Stand-in for Twitter Kit's sign-in button (Twitter Kit is not served here, and sign-in is not
 * rebuilt): a plain button whose onActivityResult does nothing.
 */
package com.twitter.sdk.android.core.identity;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;

public class TwitterLoginButton extends Button {

    public TwitterLoginButton(Context context) {
        super(context);
    }

    /**
     * Twitter Kit's version completes sign-in with this result.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
