package belnolio.atrue.com.belnolio.Fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * Asks to confirm the "message" argument. Yes, for "action" "message", opens an SMS to "mobile";
 * for "email", an email to it (the address comes under "mobile"); for "call", a phone call. No
 * only closes the dialog.
 */
public class Messagepopupforconfirmation extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final String mobile = getArguments().getString("mobile");
        final String action = getArguments().getString("action");
        return new AlertDialog.Builder(getActivity())
                .setMessage(getArguments().getString("message"))
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (action.equals("message")) {
                            startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + mobile)));
                        } else if (action.equals("email")) {
                            startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + mobile)));
                        } else if (action.equals("call")) {
                            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobile)));
                        }
                    }
                })
                .setNegativeButton("No", null)
                .create();
    }
}
