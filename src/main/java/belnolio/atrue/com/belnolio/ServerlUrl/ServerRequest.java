package belnolio.atrue.com.belnolio.ServerlUrl;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import belnolio.atrue.com.belnolio.EventApplication;
import belnolio.atrue.com.belnolio.LocalData.SharedPrferences;

/**
 * Posts a JSON body to one ServerUrl address the way the app's screens do: the signed-in user's id
 * as user_id, the app's queue with its cache cleared, one attempt of up to 90 seconds, and a toast
 * on a network error.
 */
public class ServerRequest {

    public static void post(final Context context, String url, Map<String, String> params, Response.Listener<JSONObject> listener) {
        if (!params.containsKey("user_id")) {
            params.put("user_id", new SharedPrferences().getId(context));
        }
        RequestQueue requestQueue = EventApplication.requestQueue(context);
        requestQueue.getCache().clear();
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(params), listener, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context, "" + error, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                headers.put("User-agent", System.getProperty("http.agent"));
                return headers;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(90000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }
}
