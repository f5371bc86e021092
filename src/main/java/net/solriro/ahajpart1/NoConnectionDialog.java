/*
 * A dialog that inflates the no_connection layout and registers itself as the click listener of
 * the close view, so clicking that view dismisses it.
 */
package net.solriro.ahajpart1;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

public class NoConnectionDialog extends Dialog implements View.OnClickListener {
    public NoConnectionDialog(Activity activity, String language) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.no_connection);

        // This has to come after setContentView, because findViewById only searches the content
        // that call inflated.
        findViewById(R.id.close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
