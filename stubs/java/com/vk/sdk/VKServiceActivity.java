// Stand-in for the VK SDK's service screen (a sign-in service, not rebuilt): the SDK opens it with
// the extra "arg1" naming its type, e.g. a captcha; it shows nothing of its own here.
package com.vk.sdk;

import android.app.Activity;

public class VKServiceActivity extends Activity {
    public enum VKServiceType {
        Authorization, Captcha, Validation
    }
}
