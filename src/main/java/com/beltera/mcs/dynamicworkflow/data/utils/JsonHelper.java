/*
 * Converts between JSON text, untyped Maps and typed McsApiResponse objects with Jackson. Every
 * public method builds its own ObjectMapper on each call, so no mapper state is shared between
 * calls. Parse and serialization failures that Jackson reports are caught and returned as null.
 * convertToResponse writes a Map back to JSON and reads it as a generic wrapper type, using
 * newMapper so that extra fields are ignored.
 */
package com.beltera.mcs.dynamicworkflow.data.utils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.beltera.mcs.dynamicworkflow.data.model.McsApiResponse;

import java.io.IOException;
import java.util.Map;

public class JsonHelper {

    public static Map<String, Object> parseJsonToMap(String json) {
        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

        Map<String, Object> result = null;
        try {
            // Parses into a tree first and then binds the tree to a Map, so nested JSON objects
            // and arrays come back as Jackson's untyped Maps and Lists. The json argument must not
            // be null, because getBytes is called on it.
            result = objectMapper.treeToValue(objectMapper.readTree(json.getBytes()), Map.class);
        } catch (IOException | IllegalArgumentException ex) {
            result = null;
        }

        return result;
    }

    public static Map<String, String> parseJsonToStringMap(String json) {
        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

        Map<String, String> result = null;
        try {
            result = objectMapper.treeToValue(objectMapper.readTree(json.getBytes()), Map.class);
        } catch (IOException | IllegalArgumentException ex) {
            result = null;
        }

        return result;
    }

    public static String toJson(Object object) {

        ObjectMapper objectMapper = new ObjectMapper();

        String serializedVal = null;
        try {
            serializedVal = objectMapper.writeValueAsString(object);
        } catch (JsonProcessingException e) {
            serializedVal = null;
        }
        return serializedVal;
    }

    public static McsApiResponse<?> convertToResponse(Map<String, Object> values, Class<? extends McsApiResponse> wrapperPerameterType, Class<?> contentType) {
        if (values != null) {
            ObjectMapper objectMapper = newMapper();

            String jsonData = null;
            try {
                // Goes through a JSON string because Jackson can bind that string to a
                // parameterized wrapper type, which turns nested Maps into typed content objects.
                jsonData = objectMapper.writeValueAsString(values);
            } catch (JsonProcessingException e) {
                jsonData = null;
            }

            if (jsonData != null) {
                // For example, wrapper McsApiResponse and content class X give the type
                // McsApiResponse<X>, so the type parameter is bound as X instead of being left as
                // a Map.
                JavaType type1 = objectMapper.getTypeFactory().constructParametricType(wrapperPerameterType, contentType);

                McsApiResponse<?> response = null;
                try {
                    response = (McsApiResponse) objectMapper.readValue(jsonData, type1);
                } catch (IOException ex) {
                    response = null;
                }

                return response;
            }
        }
        return null;
    }

    private static ObjectMapper newMapper() {
        ObjectMapper objectMapper = null;

        try {
            objectMapper = new ObjectMapper();
            // Unknown properties are ignored, so a Map that carries fields the target classes lack
            // still converts.
            objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
        } catch (JsonUtils.ParseException ex) {
            objectMapper = null;
        }

        return objectMapper;
    }
}
