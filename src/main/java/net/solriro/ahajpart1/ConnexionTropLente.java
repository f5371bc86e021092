/*
 * A bare dialog tied to the given activity; when created it inflates the connexion_trop_lente
 * layout and attaches no listeners of its own.
 */
package net.solriro.ahajpart1;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

public class ConnexionTropLente extends Dialog {
    public ConnexionTropLente(Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.connexion_trop_lente);
    }
}
