/*
 * Vibrates the device once for args[0] milliseconds, choosing the vibration API by Android
 * version. Failures, such as a missing argument or a missing vibrator service, are logged and give
 * null.
 */
package com.lorrodex.libs.ane.custom.functions;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.lorrodex.libs.ane.custom.Utils;

public class FunctionVibrate implements FREFunction {

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        try {
            int milliseconds = args[0].getAsInt();
            Vibrator vibrator = (Vibrator) context.getActivity().getSystemService(Context.VIBRATOR_SERVICE);

            // From Android O the one-shot VibrationEffect is used at default strength, and older
            // versions use the plain duration call. createOneShot throws for a zero or negative
            // duration, which ends in the catch block.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(milliseconds);
            }

            return null;
        } catch (Exception e) {
            Utils.log("FunctionVibrate ERROR " + e.getMessage());
            return null;
        }
    }
}
