/*
 * A bare dialog tied to the given activity; when created it inflates the custom_loading layout and
 * adds no listeners or other behaviour.
 */
package net.solriro.ahajpart1;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

public class CustonLoadingDialog extends Dialog {
    public CustonLoadingDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_loading);
    }
}
