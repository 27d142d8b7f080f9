/*
 * Talks to the deposit server over HttpURLConnection: it lists deposits, gets a PDF link,
 * downloads a PDF into the cache and deletes a deposit. Each public method wraps its work in a
 * Request and its callback in an Answer, and passes both to send, which runs the request on the
 * network executor. A generation counter shared by send, isCurrent and cancelRequests decides
 * whether an answer is still delivered. init has to run before any request, so that baseUrl and
 * downloadDir are set.
 */
package com.alvetec.rdcframework.network;

import android.content.Context;

import com.alvetec.rdcframework.R;

import entities.DepositItem;
import executors.AppExecutors;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each request answers its callback on a network thread; after cancelRequests the answers of requests already sent
 * are dropped.
 */
public class DepositApi {

    public interface DepositsCallback {
        void onSuccess(List<DepositItem> deposits);

        void onError(Exception error);
    }

    public interface PdfUrlCallback {
        void onSuccess(JSONObject response);

        void onError(Exception error);
    }

    public interface DownloadCallback {
        void onSuccess(File file);

        void onError(Exception error);
    }

    public interface DeleteCallback {
        void onSuccess();

        void onError(Exception error);
    }

    /**
     * One unit of blocking work run off the calling thread; any exception it throws is routed to
     * the error answer.
     */
    private interface Request<T> {
        T run() throws Exception;
    }

    /**
     * An internal result sink that each public method adapts to its own callback type.
     */
    private interface Answer<T> {
        void onSuccess(T result);

        void onError(Exception error);
    }

    private static DepositApi instance;

    private String baseUrl;
    private File downloadDir;
    /**
     * Counts cancelRequests calls; it is read and changed only under this object's lock.
     */
    private int generation;

    public static synchronized DepositApi getInstance() {
        if (instance == null) {
            instance = new DepositApi();
        }
        return instance;
    }

    public static void init(Context context) {
        DepositApi api = getInstance();
        // Keeps a URL set earlier through setBaseUrl or a previous init; only the first init that
        // finds none reads the resource.
        if (api.baseUrl == null) {
            api.baseUrl = context.getString(R.string.rdc_base_url);
        }
        // Reset on every init; downloadPdf writes under this folder.
        api.downloadDir = new File(context.getCacheDir(), "rdc");
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public synchronized void cancelRequests() {
        // Requests that captured the old value now fail isCurrent; for example, a request sent at
        // 0 and then cancelled to 1 has its answer dropped.
        generation++;
    }

    public void fetchDeposits(final DepositsCallback callback) {
        send(new Request<List<DepositItem>>() {
            @Override
            public List<DepositItem> run() throws Exception {
                JSONArray array = new JSONArray(new String(get(baseUrl + "deposits"), StandardCharsets.UTF_8));
                List<DepositItem> deposits = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    // An element that is not a JSON object makes getJSONObject throw, so the whole
                    // fetch fails instead of delivering a partial list.
                    deposits.add(DepositItem.fromJson(array.getJSONObject(i)));
                }
                return deposits;
            }
        }, new Answer<List<DepositItem>>() {
            @Override
            public void onSuccess(List<DepositItem> result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(Exception error) {
                callback.onError(error);
            }
        });
    }

    public void fetchPdfUrl(final int depositId, final String status, final PdfUrlCallback callback) {
        send(new Request<JSONObject>() {
            @Override
            public JSONObject run() throws Exception {
                // Only status is URL-encoded; for example, id 7 and status "in review" give
                // "deposits/7/pdf?status=in+review".
                String url = baseUrl + "deposits/" + depositId + "/pdf?status=" + URLEncoder.encode(status, "UTF-8");
                return new JSONObject(new String(get(url), StandardCharsets.UTF_8));
            }
        }, new Answer<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(Exception error) {
                callback.onError(error);
            }
        });
    }

    public void downloadPdf(final String pdfUrl, final DownloadCallback callback) {
        send(new Request<File>() {
            @Override
            public File run() throws Exception {
                byte[] pdf = get(pdfUrl);
                downloadDir.mkdirs();
                // The name is fixed, so each download replaces the previous PDF.
                File file = new File(downloadDir, "deposit.pdf");
                try (OutputStream out = new FileOutputStream(file)) {
                    out.write(pdf);
                }
                return file;
            }
        }, new Answer<File>() {
            @Override
            public void onSuccess(File result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(Exception error) {
                callback.onError(error);
            }
        });
    }

    public void deleteDeposit(final int depositId, final DeleteCallback callback) {
        send(new Request<Void>() {
            @Override
            public Void run() throws Exception {
                // DELETE goes through read, so a status outside 2xx still raises an error and the
                // connection is still closed.
                HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + "deposits/" + depositId).openConnection();
                connection.setRequestMethod("DELETE");
                read(connection);
                return null;
            }
        }, new Answer<Void>() {
            @Override
            public void onSuccess(Void result) {
                callback.onSuccess();
            }

            @Override
            public void onError(Exception error) {
                callback.onError(error);
            }
        });
    }

    private <T> void send(final Request<T> request, final Answer<T> answer) {
        // Captures the generation under the lock before queuing, so only a cancel made after this
        // point drops the answer.
        final int sentIn;
        synchronized (this) {
            sentIn = generation;
        }
        AppExecutors.getInstance().networkIO().execute(new Runnable() {
            @Override
            public void run() {
                T result;
                try {
                    result = request.run();
                } catch (Exception e) {
                    // A failure is reported only if no cancel happened in the meantime; either
                    // way, the success path is skipped.
                    if (isCurrent(sentIn)) {
                        answer.onError(e);
                    }
                    return;
                }
                // Checked after the request finishes, so a cancel made during a slow download
                // still suppresses the answer.
                if (isCurrent(sentIn)) {
                    answer.onSuccess(result);
                }
            }
        });
    }

    /**
     * Synchronized so that it sees the latest generation written by cancelRequests on another
     * thread.
     */
    private synchronized boolean isCurrent(int sentIn) {
        return sentIn == generation;
    }

    private static byte[] get(String url) throws IOException {
        return read((HttpURLConnection) new URL(url).openConnection());
    }

    private static byte[] read(HttpURLConnection connection) throws IOException {
        try {
            int status = connection.getResponseCode();
            // Statuses outside 200–299 throw before any body is read; for example, 404 gives "HTTP
            // 404 from " followed by the URL.
            if (status < 200 || status >= 300) {
                throw new IOException("HTTP " + status + " from " + connection.getURL());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                // read blocks until data arrives or the stream ends, returning -1 at the end,
                // which stops the loop; each chunk is at most 8192 bytes.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                return body.toByteArray();
            }
        } finally {
            // Disconnect runs alike on success, on an HTTP error status and on a read failure.
            connection.disconnect();
        }
    }
}
