/*
 * Fetches the home page over HTTP and hands its result to a Callback on the main thread. execute
 * turns the stored or default server URL plus params into a GET URL and starts a worker thread
 * running request, which parses a 2xx body into a HomePageResponseModel with Gson and maps other
 * statuses, I/O errors and JSON parse errors to an ErrorResponse.
 */
package com.banking.core.commands;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.banking.core.models.response.ErrorResponse;
import com.banking.core.models.response.HomePageResponseModel;
import com.beltera.mcs.R;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class HomePageCommand implements Command {

    public interface Callback {
        void onHomePageError(ErrorResponse response);

        void onHomePageReceived(HomePageResponseModel model);
    }

    private final Context context;
    private final Map<String, String> params;
    private final Callback callback;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public HomePageCommand(Context context, Map<String, String> params, Callback callback) {
        // Application context, so the worker thread does not keep the caller's Activity alive.
        this.context = context.getApplicationContext();
        this.params = params;
        this.callback = callback;
    }

    public static String serverUrl(Context context) {
        return context.getSharedPreferences("banking_library", Context.MODE_PRIVATE)
                .getString("server_url", context.getString(R.string.banking_server_url));
    }

    @Override
    public void execute() {
        Uri.Builder uri = Uri.parse(serverUrl(context)).buildUpon();
        // Empty params leave the server URL unchanged; a null map throws here, on the caller's
        // thread.
        for (Map.Entry<String, String> param : params.entrySet()) {
            uri.appendQueryParameter(param.getKey(), param.getValue());
        }
        String url = uri.build().toString();
        new Thread(() -> request(url), "HomePageCommand").start();
    }

    private void request(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            int status = connection.getResponseCode();
            // Integer division keeps only the status class: 204 gives 2 and succeeds, 404 gives 4
            // and is reported as an error.
            if (status / 100 != 2) {
                ErrorResponse error = new ErrorResponse(status, status, String.valueOf(status), connection.getResponseMessage());
                mainHandler.post(() -> callback.onHomePageError(error));
                return;
            }
            HomePageResponseModel model;
            try (InputStream body = connection.getInputStream()) {
                // Gson returns null for an empty body, so onHomePageReceived can receive null.
                model = new Gson().fromJson(new InputStreamReader(body, StandardCharsets.UTF_8), HomePageResponseModel.class);
            }
            mainHandler.post(() -> callback.onHomePageReceived(model));
        } catch (IOException | JsonParseException e) {
            // Only these two exception types become onHomePageError; any other exception ends the
            // worker thread with no callback.
            ErrorResponse error = new ErrorResponse(null, 0, null, e.getMessage());
            mainHandler.post(() -> callback.onHomePageError(error));
        } finally {
            // Runs on every path, including the early return after an error status.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
