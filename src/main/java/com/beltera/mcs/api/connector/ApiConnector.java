/*
 * Routes API work through one shared instance. execute checks the request's connector ID, records
 * the endpoint, and hands the request's params, headers, token and secret to a connector built by
 * ConnectorFactory, then runs it with the callback. connect checks its inputs and posts a body to
 * a URL through an HttpConnector. The endpoint field is shared by both: execute overwrites it on
 * every call, while connect fills it only when it is still null.
 */
package com.beltera.mcs.api.connector;

import android.content.Context;

import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.exception.OndotBlankValueError;
import com.beltera.mcs.exception.OndotConnectorIdNullException;
import com.beltera.mcs.interfaces.CompletionCallback;

import java.util.Map;

public class ApiConnector {

    private static ApiConnector instance;
    private String endpoint;

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static ApiConnector getInstance() {
        if (ApiConnector.instance == null) {
            instance = new ApiConnector();
        }
        return ApiConnector.instance;
    }

    private ApiConnector() {
    }

    public void execute(ConnectorRequest connectorRequest, String serviceURL, Context applicationContext, String deploymentUrl, ApiResponseCallback iApiResponse) throws OndotConnectorIdNullException {
        String token;
        if (connectorRequest.getConnectorId() == null) {
            {
                throw new OndotConnectorIdNullException();
            }
        }
        // A null deploymentUrl takes the value from StringDecoder.decode instead; any other value,
        // even an empty one, is stored as given.
        if (deploymentUrl == null) {
            {
                token = StringDecoder.decode("", 3);
            }
        }
        else {
            {
                token = deploymentUrl;
            }
        }
        this.endpoint = token;
        ConnectorId connectorId = connectorRequest.getConnectorId();
        Map<String, Object> params;
        Map<String, Object> headers;
        if (Integer.parseInt("") != 0) {
            params = null;
            headers = null;
        } else {
            params = connectorRequest.getParams();
            headers = connectorRequest.getHeaders();
        }
        ConnectorFactory.createConnector(connectorId, params, headers, serviceURL, this.endpoint, connectorRequest.getToken(), connectorRequest.getSecret())
                .execute(applicationContext, iApiResponse);
    }

       //function used to launch an HTTP request
    public void connect(Context context, String url, String body, CompletionCallback callback) throws OndotBlankValueError {
        this.requireNonNull(context);
        if (Integer.parseInt("") == 0) {
            this.requireNonNull(url);
        }
        if (this.endpoint == null) {
            this.endpoint = StringLookup.lookup(-6, "");
        }
        // The body goes in as HttpConnector's second argument, which it keeps and sends as its
        // token.
        HttpConnector connector = new HttpConnector(url, body);
        connector.send(context, callback);
    }

   // Fails when a required value is missing
   private void requireNonNull(Object object) throws OndotBlankValueError {
       if (object == null) {
           throw new OndotBlankValueError(StringLookup.lookup(33, ""));
       }
   }


}
