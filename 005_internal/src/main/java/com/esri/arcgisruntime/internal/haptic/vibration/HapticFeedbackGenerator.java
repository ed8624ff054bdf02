/*
 * Triggers haptic feedback through the decor view of the Activity given at construction. Each
 * failed lookup is reported to native code through errorFromJava instead of throwing.
 */
package com.esri.arcgisruntime.internal.haptic.vibration;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;

public class HapticFeedbackGenerator {

    /**
     * Set only by the constructor. It must be an Activity, because the view is reached through
     * that Activity's window.
     */
    private Context m_context;

    /**
     * Adds the step's reason to a fixed prefix and a context hint, so every reported error reads
     * alike.
     */
    private String generateErrorMessage(String extra) {
        return "Error: Something went wrong when setting up haptic feedback. " +
                extra + " Consider using ArcGISRuntimeEnvironment::setAndroidApplicationContext to provide the application context.";
    }

    /**
     * Each check returns right after reporting, so a call sends at most one error and skips
     * feedback after a failure.
     */
    private void generateHapticFeedback() {

        // Null check
        if (this.m_context == null){
            errorFromJava(generateErrorMessage("Provided Context object is null."));
            return;
        }

        // Check valid
        if (!(this.m_context instanceof Activity)) {
            errorFromJava(generateErrorMessage("Provided Context object is not an Activity."));
            return;
        }

        Activity activity = (Activity) this.m_context;

        if (activity == null) {
            errorFromJava(generateErrorMessage("Provided Activity object is null."));
            return;
        }

        Window window = activity.getWindow();
        if (window == null) {
            errorFromJava(generateErrorMessage("Provided Activity has no Window."));
            return;
        }

        View view = window.getDecorView();
        if (view == null) {
            errorFromJava(generateErrorMessage("Provided Activity's Window has no View."));
            return;
        }

        view.performHapticFeedback(6);
    }

    public native void errorFromJava(String message);

    public HapticFeedbackGenerator(Context context){
        m_context = context;
    }
}
