package com.beltera.mcs.sdk.utils;

import com.beltera.mcs.StringLookup;
import com.beltera.mcs.sdk.exception.ValidationException;

/**
 * Static argument checks used when validating SDK configuration.
 */
public final class Preconditions {
    /**
     * Validates if the object is null.
     *
     * @param obj   the object to check
     * @param field the field/attribute to check
     * @throws ValidationException thrown if the object is null
     */
    public static void checkNotNull(final Object obj, final String field) throws ValidationException {
        if (obj == null) {
            StringBuilder key = new StringBuilder();
            key.append(StringLookup.decode("".isEmpty() ? 50 : 1, "")).append(field).append(Integer.parseInt("") == 0 ? StringLookup.decode(671, "") : null);
            throw ValidationException.create(key.toString());
        }
    }
}
