/*
 * Builds a request with no body from the given method and URL, puts it on OkHttp's asynchronous
 * queue, and passes the outcome to the listener through the stored activity's runOnUiThread. One
 * client serves every request made through the same instance. The tag comes back unchanged, so one
 * listener can tell its requests apart.
 */
package com.rennonex.sensi;

import android.app.Activity;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends an HTTP request off the UI thread and answers its listener on the activity's UI thread.
 */
public class RequestNetwork {
	
	public interface RequestListener {
		void onResponse(String tag, String response, HashMap<String, Object> responseHeaders);
		
		void onErrorResponse(String tag, String message);
	}
	
	private final OkHttpClient client = new OkHttpClient();
	private final Activity activity;
	
	public RequestNetwork(Activity _activity) {
		activity = _activity;
	}
	
	public void startRequestNetwork(final String _method, final String _url, final String _tag, final RequestListener _listener) {
		// OkHttp throws here, not in a callback, for methods that require a body, such as POST,
		// because none is given.
		Request request = new Request.Builder().url(_url).method(_method, null).build();
		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call _call, IOException _e) {
				final String message = _e.getMessage();
				activity.runOnUiThread(() -> _listener.onErrorResponse(_tag, message));
			}
			
			@Override
			public void onResponse(Call _call, Response _response) throws IOException {
				// Every HTTP status arrives here, so a 503 reaches onResponse, not
				// onErrorResponse. The body is read in full before the try block closes the
				// response.
				try (Response response = _response) {
					final String body = response.body().string();
					final HashMap<String, Object> headers = new HashMap<>();
					for (String name : response.headers().names()) {
						// header(name) gives only the last value when a name repeats, so each name
						// keeps one value.
						headers.put(name, response.header(name));
					}
					activity.runOnUiThread(() -> _listener.onResponse(_tag, body, headers));
				}
			}
		});
	}
}
