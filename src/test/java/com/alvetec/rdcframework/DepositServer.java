/*
 * Serves an in-memory list of deposit JSON objects over HTTP on a free loopback port, all under
 * /rdc/. handle splits the path after /rdc/ and routes by segment count. The four routes are the
 * list, a DELETE that sets status to Deleted, a PDF link for a deposit, and the PDF bytes
 * themselves. Tests read and change deposits directly. Anything unmatched, or naming no known
 * deposit, is answered with 404.
 */
package com.alvetec.rdcframework;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The example host's deposit server, on this machine: it lists the deposits it holds, marks one
 * "Deleted" on DELETE, and hands out each deposit's PDF.
 */
public class DepositServer {
    /**
     * Kept in addDeposit order, which is also the order the list endpoint returns.
     */
    public final List<JSONObject> deposits = new ArrayList<>();
    private final HttpServer server;

    public DepositServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/rdc/", this::handle);
        server.start();
    }

    /** The base URL DepositApi is given. */
    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/rdc/";
    }

    public void addDeposit(int id, String status, String submittedDate, double amount, int itemCount) throws JSONException {
        deposits.add(new JSONObject().put("id", id).put("status", status).put("submittedDate", submittedDate)
                .put("amount", amount).put("itemCount", itemCount));
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        // For /rdc/deposits/102 this gives the segments deposits and 102.
        String[] path = exchange.getRequestURI().getPath().substring("/rdc/".length()).split("/");
        try {
            if (path.length == 1 && path[0].equals("deposits")) {
                reply(exchange, new JSONArray(deposits).toString());
            } else if (path.length == 2 && path[0].equals("deposits") && exchange.getRequestMethod().equals("DELETE")) {
                // Marks the deposit instead of removing it, so later lists still include it.
                find(path[1]).put("status", "Deleted");
                reply(exchange, "{}");
            } else if (path.length == 3 && path[2].equals("pdf")) {
                // Only the third segment is checked: deposits/101/pdf answers with a URL ending in
                // files/101.pdf.
                reply(exchange, new JSONObject().put("URL", url() + "files/" + find(path[1]).getInt("id") + ".pdf").toString());
            } else if (path.length == 2 && path[0].equals("files")) {
                reply(exchange, "%PDF-1.4 deposit " + path[1]);
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
        } catch (JSONException | RuntimeException e) {
            // An unknown id from find or a JSON error turns into 404.
            exchange.sendResponseHeaders(404, -1);
        }
        exchange.close();
    }

    private JSONObject find(String id) throws JSONException {
        for (JSONObject deposit : deposits) {
            // Compares the id's decimal text, so 0101 does not match deposit 101.
            if (String.valueOf(deposit.getInt("id")).equals(id)) {
                return deposit;
            }
        }
        throw new IllegalArgumentException("no deposit " + id);
    }

    private static void reply(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // The length is the UTF-8 byte count, which the declared length must match.
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
