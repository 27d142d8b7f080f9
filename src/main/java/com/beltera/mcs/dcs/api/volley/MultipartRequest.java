package com.beltera.mcs.dcs.api.volley;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.http.RawResponseRequest;
import com.beltera.mcs.logger.AppLogger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;


public class MultipartRequest extends RawResponseRequest {

    private Response.Listener<NetworkResponse> listener;
    private Response.ErrorListener errorListener;
    private Map<String, String> headers;
    private List<Map<String, FilePart>> fileParts;
    private Map<String, String> params;

    /**
     * boundary used to separate data chunks
     */
    private static String boundary;

    /**
     * Indicates the content type of data posted to the server
     */
    private static String contentType;

    static {
        try {
            boundary = StringLookup.decode(1855, "r5-6*4$43\u0017(:\"a") + System.currentTimeMillis();
            contentType = StringLookup.decode(32, "mtnwmugu|&ld~`#kqes(vzcy|xhb!")
                    + MultipartRequest.boundary;
        } catch (DcsMultipartRequest$NullPointerException e) {
        }
    }

    public List<Map<String, FilePart>> getFileParts() {
        return fileParts == null ? null : fileParts;
    }

    public void notifyListener(NetworkResponse response) {
        try {listener.onResponse(response);} catch (DcsMultipartRequest$NullPointerException e) {
        }
    }

    private void writeFileParts(DataOutputStream dos, Map<String, FilePart> parts) throws IOException {

        try {
            // write file parts
            for (Object item : parts.entrySet()) {
                MultipartRequest request;
                Map.Entry entry;
                if (Integer.parseInt("0") != 0) {
                    request = null;
                    entry = null;
                } else {
                    entry = (Map.Entry) item;
                    request = this;
                }
                request.writeFilePart(dos, (FilePart) entry.getValue(), (String) entry.getKey());
            }
        } catch (DcsMultipartRequest$NullPointerException e) {
        }
    }

    private void writeParams(DataOutputStream dos, Map<String, String> params, String encoding) throws IOException {
        String guard = "0";
        String suffix = null;
        try {
            for (Object item : params.entrySet()) {
                Map.Entry entry;
                MultipartRequest request;
                if (Integer.parseInt("0") != 0) {
                    entry = null;
                    request = null;
                } else {
                    entry = (Map.Entry) item;
                    request = this;
                }
                request.writeParam(dos, (String) entry.getKey(), (String) entry.getValue());
            }
        } catch (UnsupportedEncodingException e) {
            AppLogger logger = new AppLogger();
            int flag = Integer.parseInt("0");
            String altState = "38";
            int suffixKey = 0;
            String tag;
            int tagKeyA;
            int tagKeyB;
            String state;
            int step;
            if (flag != 0) {
                state = "0";
                tag = null;
                step = 8;
                tagKeyA = 0;
                tagKeyB = 0;
            } else {
                tag = "\b0,uqrlvqccMgidhd`hUiqvda\u007fxv";
                tagKeyA = 11;
                tagKeyB = 23;
                step = 5;
                state = "38";
            }
            if (step != 0) {
                tag = StringDecoder.decode(tag, tagKeyA * tagKeyB);
                state = "0";
                step = 0;
            } else {
                step += 4;
            }
            StringBuilder builder;
            if (Integer.parseInt(state) != 0) {
                step += 7;
                builder = null;
            } else {
                builder = new StringBuilder();
                step += 12;
                state = "38";
            }
            String prefix;
            int prefixKeyA;
            int prefixKeyB;
            if (step != 0) {
                prefix = "@hdgmcek-``d1afdeyel|~!<";
                prefixKeyA = 533;
                state = "0";
                prefixKeyB = 95;
                step = 0;
            } else {
                step += 6;
                prefixKeyB = 0;
                prefixKeyA = 256;
                prefix = null;
            }
            if (Integer.parseInt(state) != 0) {
                step += 14;
                altState = state;
            } else {
                prefix = StringDecoder.decode(prefix, prefixKeyA / prefixKeyB);
                step += 8;
            }
            if (step != 0) {
                builder.append(prefix);
                builder.append(encoding);
                step = 0;
            } else {
                step += 12;
                guard = altState;
            }
            int suffixKeyA;
            if (Integer.parseInt(guard) != 0) {
                step += 15;
                suffixKeyA = 1;
            } else {
                step += 7;
                suffix = ";8\\hiso$?";
                suffixKeyA = 3;
                suffixKey = 61;
            }
            logger.logDebug(tag, builder.append(step != 0 ? StringDecoder.decode(suffix, suffixKeyA * suffixKey) : suffix)
                    .append(e.getMessage()).toString());
        }
    }

    private void writeParam(DataOutputStream dos, String key, String value) throws IOException {
        dos.writeBytes(StringDecoder.decode("<?", 273) + boundary + StringDecoder.decode("\0\u0004", 1037));
        String guard = "0";
        int step;
        String state;
        if (Integer.parseInt("0") != 0) {
            step = 8;
            state = "0";
        } else {
            dos.writeBytes(StringDecoder.decode(
                    "\u0006))<,$?a\t'< >!: <99by<4.0s;!5#xd+'*-th",
                    69) + key + "\"" + StringDecoder.decode("\n\u0002", 7));
            step = 4;
            state = "29";
        }

        if (step != 0) {
            dos.writeBytes(StringDecoder.decode("\u0007*(3-'>f\u00184>*jq&6,!y'4835gPT", 68));
        } else {
            guard = state;
        }
        if (Integer.parseInt(guard) == 0) {
            String dataConverted = StringDecoder.decode("\u001c\u0018", 49);
            dos.writeBytes(dataConverted);
        }

        dos.write(value.getBytes(getParamsEncoding()));
        dos.writeBytes(StringDecoder.decode("\u0010\u0014", 29));
    }

    private void writeFilePart(DataOutputStream dos, MultipartRequest.FilePart part, String key)
            throws IOException {
        dos.writeBytes(StringDecoder.decode("vq", 507) + boundary + StringDecoder.decode("\u000f\t", 2));
        dos.writeBytes(StringDecoder.decode("Ehf}oex Jfca}`}a\u007fxv#:}sos2d`vb?%hfel7)", 134) + key
                + StringDecoder.decode("'='n`fnblcj-3", 5) + part.getName() + "\"" + StringDecoder.decode("\u0012\n", 31));
        if (part.getFileName() != null && !part.getFileName().trim().isEmpty()) {
            dos.writeBytes(StringDecoder.decode("\u001a55(80+-U{sa?&", -7) + part.getFileName() + StringDecoder
                    .decode("\b\f", 3717));
        }

        dos.writeBytes(StringDecoder.decode("LH", 225));
        int flag = Integer.parseInt("0");
        ByteArrayInputStream bis = null;
        int step;
        String state;
        ByteArrayInputStream input;
        if (flag != 0) {
            step = 7;
            state = "0";
            input = null;
        } else {
            input = new ByteArrayInputStream(part.getData());
            step = 11;
            state = "13";
        }
        int available;
        int nextStep;
        if (step != 0) {
            available = input.available();
            state = "0";
            bis = input;
            nextStep = 0;
        } else {
            nextStep = step + 15;
            available = 1;
        }
        int bytesAvailable;
        if (Integer.parseInt(state) != 0) {
            nextStep += 15;
            bytesAvailable = 1;
        } else {
            nextStep += 3;
            bytesAvailable = available;
            available = 1048576;
            state = "13";
        }
        int maxBufferSize;
        if (nextStep != 0) {
            state = "0";
            maxBufferSize = available;
            available = bytesAvailable;
        } else {
            maxBufferSize = 1;
        }
        int bufferSize;
        if (Integer.parseInt(state) != 0) {
            bufferSize = 1;
        } else {
            available = Math.min(available, maxBufferSize);
            bufferSize = available;
        }
        byte[] buffer = new byte[available];
        int bytesRead = bis.read(buffer, 0, bufferSize);

        // copy the file data in chunks of at most maxBufferSize bytes
        while (true) {
            int loopStep = 6;
            if (bytesRead <= 0) {
                break;
            }
            dos.write(buffer, 0, bufferSize);
            int remaining;
            if (Integer.parseInt("0") != 0) {
                remaining = 1;
            } else {
                remaining = bis.available();
                loopStep = 15;
            }
            if (loopStep != 0) {
                bufferSize = Math.min(remaining, maxBufferSize);
            } else {
                bufferSize = 1;
            }
            bytesRead = bis.read(buffer, 0, bufferSize);
        }

        dos.writeBytes(StringDecoder.decode("\u000b\r", 6));
    }

    public MultipartRequest(int method, String url, List<Map<String, FilePart>> fileParts,
            Map<String, String> params, Map<String, String> headers,
            Response.Listener<NetworkResponse> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.listener = listener;
        this.errorListener = errorListener;
        this.headers = headers;
        this.fileParts = fileParts;
        this.params = params;
    }

    @Override
    public void deliverError(VolleyError error) {
        try {errorListener.onErrorResponse(error);} catch (DcsMultipartRequest$NullPointerException e) {
        }
    }

    @Override
    public void deliverResponse(NetworkResponse response) {
        try {notifyListener((NetworkResponse) response);} catch (DcsMultipartRequest$NullPointerException e) {
        }
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);
        int step = 5;

        try {
            Map<String, String> params = this.getParams();
            if (params != null && params.size() > 0) {
                this.writeParams(dos, params, this.getParamsEncoding());
            }

            if (this.getFileParts() != null) {
                for (Map<String, FilePart> parts : this.getFileParts()) {
                    if (parts != null && parts.size() > 0) {
                        this.writeFileParts(dos, parts);
                    }
                }
            }

            dos.writeBytes(StringLookup.decode(5, "(+") + boundary + StringLookup.decode(10, "'&")
                    + StringLookup.decode(140, "\u0001\u0007"));
            return bos.toByteArray();
        } catch (IOException e) {
            AppLogger logger = new AppLogger();
            int key;
            if (Integer.parseInt("0") != 0) {
                step = 11;
                key = 1;
            } else {
                key = 3;
            }

            logger.logDebug(step != 0 ? StringLookup.decode(key, "daqDhlp\"\",H|}\u007fc") : null, e.getMessage());
            return bos.toByteArray();
        }
    }

    @Override
    public String getBodyContentType() {
        return contentType;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return this.headers == null ? super.getHeaders() : this.headers;
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        try {return this.params == null ? super.getParams() : this.params;} catch (DcsMultipartRequest$NullPointerException e) {
            return null;
        }
    }

    @Override
    public Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        try {return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));} catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    public static class FilePart {
        private String name;
        private byte[] data;
        private String fileName;

        public FilePart() {
        }

        public FilePart(String name, byte[] data, String fileName) {
            this.name = name;
            this.data = data;
            this.fileName = fileName;
        }

        public byte[] getData() {
            return this.data;
        }

        public String getName() {
            return this.name;
        }

        public String getFileName() {
            return this.fileName;
        }
    }
}
