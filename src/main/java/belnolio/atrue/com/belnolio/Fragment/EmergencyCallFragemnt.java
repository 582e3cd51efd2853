package belnolio.atrue.com.belnolio.Fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;

/**
 * Given only "mobile": asks whether to call that emergency number and calls it on yes.
 */
public class EmergencyCallFragemnt extends Messagepopupforconfirmation {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        getArguments().putString("action", "call");
        getArguments().putString("message", "Do you want to make an emergency call ?");
        return super.onCreateDialog(savedInstanceState);
    }
}
