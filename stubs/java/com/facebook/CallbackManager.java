// Stand-in for the Facebook SDK's CallbackManager: no Facebook login screen is ever started, so activity
// results carry nothing for it. Login results come from LoginButton (a click reports a cancel; a test may
// call LoginButton.deliverLogin).
package com.facebook;

import android.content.Intent;

public class CallbackManager {

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
