package org.cocos2dx.cpp;

import android.content.Context;
import android.os.AsyncTask;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Checks, off the UI thread, that the internet answers: unlike InternetConnection it opens a
 * connection to a probe URL, the system property "checkinternet.url" when set.
 */
public class CheckInternet extends AsyncTask<Void, Void, String> {
    public interface OnConnectionCallback {
        void onConnectionFail(String msg);

        void onConnectionSuccess();
    }

    private final OnConnectionCallback callback;

    public CheckInternet(Context context, OnConnectionCallback callback) {
        this.callback = callback;
    }

    /** Returns null when the probe answered, else the reason it did not. */
    @Override
    protected String doInBackground(Void... params) {
        try {
            // Tests point this property at a local server.
            URL url = new URL(System.getProperty("checkinternet.url", "https://clients3.google.com/generate_204"));
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // With both limits set, a silent host fails after about 6 seconds.
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000);
            // Any HTTP answer counts as online, because the status is not checked and only an
            // IOException fails.
            connection.getResponseCode();
            connection.disconnect();
            return null;
        } catch (IOException e) {
            return e.toString();
        }
    }

    @Override
    protected void onPostExecute(String failure) {
        // This runs on the UI thread, so the callbacks may touch views.
        if (failure == null) {
            callback.onConnectionSuccess();
        } else {
            callback.onConnectionFail(failure);
        }
    }
}
