/*
 * Shows a dialog with two images. Tapping the background sends the user to the home screen and
 * leaves the owning activity alive, while tapping back finishes that activity; the dialog is
 * dismissed in both cases.
 */
package net.solriro.ahajpart1;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

public class MinimiseDialog extends Dialog implements View.OnClickListener {
    public Activity activity;
    public Dialog dialog;
    public ImageView background, back;
    String language;

    /**
     * The activity is kept so onClick can start the home intent and finish it.
     */
    public MinimiseDialog ( Activity a){
        super(a);
        this.activity=a;
        this.language=language;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.minimise_background);

        background = (ImageView) findViewById(R.id.background);
        back = (ImageView) findViewById(R.id.back);

        // The English drawables are always used; language is never read here.
        background.setImageResource(R.drawable.background_en);
        back.setImageResource(R.drawable.back_en);


        background.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.background:
                Intent startMain = new Intent(Intent.ACTION_MAIN);
                startMain.addCategory(Intent.CATEGORY_HOME);
                // NEW_TASK lets the launcher's home activity start in its own task from this
                // activity.
                startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(startMain);
                dismiss();
                break;

            case R.id.back:
                activity.finish();
                break;
        }

        // Runs after either case, so the dialog always closes after a tap on either image.
        dismiss();
    }
}
