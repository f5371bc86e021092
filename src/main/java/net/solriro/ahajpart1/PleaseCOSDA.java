/*
 * A bare dialog tied to the given activity that only inflates the please_cosda layout when it is
 * created.
 */
package net.solriro.ahajpart1;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

public class PleaseCOSDA extends Dialog {
    public PleaseCOSDA(Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.please_cosda);
    }
}
