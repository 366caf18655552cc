/*
 * Sends form-encoded POST requests without blocking the caller. doPost starts a new thread, which
 * builds the body from the parameter map, writes it, reads the status and hands the outcome to one
 * RequestResult.
 */
package com.brinedor.adlib.utils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Scanner;

public class NetUtil {

    /**
     * A request that completes, or fails with an I/O error, calls one of these once.
     */
    public interface RequestResult {
        void onResponse(String response);
        void onError(String errMsg);
    }

    /**
     * Posts the params form-encoded in UTF-8 on a thread of its own. The result hears the body of
     * an HTTP 200 answer, or an error for any other status or an I/O failure, on that thread.
     */
    public static void doPost(final String url, final Map<String, String> params, final RequestResult result) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    StringBuilder body = new StringBuilder();
                    for (Map.Entry<String, String> param : params.entrySet()) {
                        // The separator goes only between pairs: {a=1, b="x y"} gives a=1&b=x+y,
                        // in the map's iteration order.
                        if (body.length() > 0) body.append('&');
                        body.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                                .append(URLEncoder.encode(param.getValue(), "UTF-8"));
                    }
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setRequestMethod("POST");
                    // Must be set before getOutputStream, which otherwise refuses to give a stream
                    // for the body.
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    OutputStream out = conn.getOutputStream();
                    out.write(body.toString().getBytes("UTF-8"));
                    out.close();

                    int code = conn.getResponseCode();
                    if (code != HttpURLConnection.HTTP_OK) {
                        result.onError("HTTP " + code);
                        return;
                    }
                    // The \A delimiter matches only at the start of input, so next() returns the
                    // whole body as one token; an empty body has no token and gives "".
                    Scanner scanner = new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A");
                    result.onResponse(scanner.hasNext() ? scanner.next() : "");
                    scanner.close();
                } catch (IOException e) {
                    // For example, an unreachable host reports the exception's toString as the
                    // message.
                    result.onError(e.toString());
                }
            }
        }).start();
    }
}
