/*
 * Starts the camera or the content picker for a result. Both results end as one byte buffer, which
 * is Base64-encoded and posted to the address in the "url" argument. On success the dialog tells
 * listening fragments and closes itself. The "url" argument must be set by whoever opens the
 * dialog, because upload reads it unchecked.
 */
package belnolio.atrue.com.belnolio.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.Response;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import belnolio.atrue.com.belnolio.R;
import belnolio.atrue.com.belnolio.ServerlUrl.ServerRequest;

/**
 * Lets the user take a photo or choose one, posts it (Base64 in "image") as a picture post to the
 * call that the opening screen names in the argument "url" (the chat's or the image chat's), and
 * on success tells each listening fragment of its manager onComplete("update").
 */
public class AttachImage extends DialogFragment {

    /**
     * Only fragments held by the same FragmentManager as this dialog are reached. A fragment must
     * implement this to hear about a finished upload.
     */
    public interface OnCompleteListener {
        void onComplete(String message);
    }

    /**
     * These request codes tell the two results apart in onActivityResult. Any code other than
     * TAKE_PHOTO is treated as a picked file.
     */
    static final int TAKE_PHOTO = 1;
    static final int PICK_PHOTO = 2;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.attachimage, container, false);
        view.findViewById(R.id.takephoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without EXTRA_OUTPUT, the camera returns only a small thumbnail Bitmap in the
                // result's "data" extra, and that thumbnail is what gets sent.
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), TAKE_PHOTO);
            }
        });
        view.findViewById(R.id.pickphoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_GET_CONTENT returns the chosen item as a content Uri in the result's
                // data.
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_PHOTO);
            }
        });
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result with no data sends nothing and leaves the dialog open.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        ByteArrayOutputStream picture = new ByteArrayOutputStream();
        try {
            // A camera shot is recompressed as JPEG at quality 90. A picked file is copied byte
            // for byte in whatever format it already has.
            if (requestCode == TAKE_PHOTO) {
                ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, picture);
            } else {
                InputStream input = getActivity().getContentResolver().openInputStream(data.getData());
                // Copies in 8192-byte chunks until read returns -1 at the end of the stream.
                byte[] buffer = new byte[8192];
                for (int read; (read = input.read(buffer)) != -1; ) {
                    picture.write(buffer, 0, read);
                }
                input.close();
            }
        } catch (IOException e) {
            // Prepending "" turns a null exception message into the text "null", so the toast
            // always has something to show.
            Toast.makeText(getActivity(), "" + e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        // NO_WRAP leaves out line breaks, so the text is one unbroken string. Every 3 bytes become
        // 4 characters, so 9000 bytes give 12000.
        upload(Base64.encodeToString(picture.toByteArray(), Base64.NO_WRAP));
    }

    private void upload(String image) {
        Map<String, String> params = new HashMap<>();
        params.put("message", "");
        params.put("image", image);
        ServerRequest.post(getActivity(), getArguments().getString("url"), params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // On failure it shows the server's msg, returns early and leaves the dialog open.
                if (!response.optString("status").equals("success")) {
                    Toast.makeText(getActivity(), response.optString("msg"), Toast.LENGTH_SHORT).show();
                    return;
                }
                // This is the manager the dialog was added to. Every fragment in it that
                // implements the interface hears "update" before the dialog closes.
                FragmentManager fm = getFragmentManager();
                for (Fragment fragment : fm.getFragments()) {
                    if (fragment instanceof OnCompleteListener) {
                        ((OnCompleteListener) fragment).onComplete("update");
                    }
                }
                dismiss();
            }
        });
    }
}
