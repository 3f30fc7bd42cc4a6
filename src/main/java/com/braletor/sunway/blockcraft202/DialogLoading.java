package com.braletor.sunway.blockcraft202;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * The loading dialog that Ui shows around each ad: an untitled spinner.
 */
public class DialogLoading extends Dialog {

    public DialogLoading(Context context) {
        super(context);
        // Must come before setContentView, or Android throws when the feature is requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
    }
}
