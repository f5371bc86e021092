package net.solriro.ahajpart1;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class NoConnectionDialog extends Dialog implements View.OnClickListener {
    public Activity c;
    public Button close;
    String language;

    public NoConnectionDialog(Activity activity, String language) {
        super(activity);
        this.c = activity;
        this.language = language;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.no_connection);

        close = (Button) findViewById(R.id.close);
        close.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
