/*
 * A Volley request that turns getParams() into a multipart/form-data body. Each entry becomes one
 * text part opened by a boundary line, and the body ends with the boundary followed by two dashes.
 * The response is passed on unparsed, so the listener reads the status, headers and bytes itself.
 */
package com.quanora.aryamanager.helper;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.nio.charset.Charset;
import java.util.Map;

/**
 * POSTs the map from getParams() as multipart/form-data text parts and hands the raw
 * NetworkResponse to the listener. Callers override getParams(), which stays protected.
 */
public class VolleyMultipartRequest extends Request<NetworkResponse> {

    private final String lineEnd = "\r\n";
    /**
     * The boundary is fixed per instance from the clock, and getBodyContentType and getBody must
     * use the same value or the server cannot split the parts.
     */
    private final String boundary = "apiclient-" + System.currentTimeMillis();

    private Response.Listener<NetworkResponse> listener;

    public VolleyMultipartRequest(int method, String url, Response.Listener<NetworkResponse> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data;boundary=" + boundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        StringBuilder body = new StringBuilder();
        // Parts follow the map's iteration order, so a HashMap gives no fixed order.
        for (Map.Entry<String, String> entry : getParams().entrySet()) {
            body.append("--").append(boundary).append(lineEnd);
            body.append("Content-Disposition: form-data; name=\"").append(entry.getKey()).append("\"").append(lineEnd);
            body.append(lineEnd);
            // For key "qty" and value "5" the part reads: the boundary line, Content-Disposition
            // with name="qty", an empty line, then 5 followed by CRLF.
            body.append(entry.getValue()).append(lineEnd);
        }
        body.append("--").append(boundary).append("--").append(lineEnd);
        // The body is encoded as UTF-8, so non-ASCII values become multi-byte sequences and the
        // length is counted in bytes.
        return body.toString().getBytes(Charset.forName("UTF-8"));
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        // parseCacheHeaders builds Volley's cache entry from the response headers, and the
        // response itself is returned unchanged.
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        // Volley calls this on the main thread after a successful parse.
        listener.onResponse(response);
    }
}
