/*
 * Turns the app's AlertCategory models into AlertCategoryRequest objects, nesting each category's
 * alert types as AlertTypeRequest entries in the same order. A null input yields an empty list,
 * and every category gets a non-null mappings list, empty when it has no alert types. A type's
 * dynamic attribute, when present, becomes a one-element AlertAttribute list with its value turned
 * into a string.
 */
package com.beltera.mcs.views.additionalalerts;

import com.beltera.mcs.model.AlertAttribute;
import com.beltera.mcs.model.AlertCategory;
import com.beltera.mcs.model.AlertType;
import com.beltera.mcs.model.DynamicAttribute;
import com.beltera.mcs.views.additionalalerts.model.AlertCategoryRequest;
import com.beltera.mcs.views.additionalalerts.model.AlertTypeRequest;

import java.util.ArrayList;
import java.util.List;

public class AlertCategoryMapper {

    /**
     * Builds a new result list and does not change the input models.
     */
    public static List<AlertCategoryRequest> mapCategories(List<AlertCategory> alertCategories) {
        List<AlertCategoryRequest> categories = new ArrayList<>();
        if (alertCategories == null) {
            return categories;
        }

        for (AlertCategory ac : alertCategories) {
            AlertCategoryRequest acRequest = new AlertCategoryRequest();
            acRequest.setBitPosition(ac.getBitPosition());
            acRequest.setEnabled(ac.isEnabled());
            acRequest.setChannelBitmap(ac.getChannelBitmap());
            List<AlertType> alertTypes = ac.getAlertTypeList();
            List<AlertTypeRequest> alertMappings = new ArrayList<>();
            if (alertTypes != null && !alertTypes.isEmpty()) {
                for (AlertType alertType : alertTypes) {
                    AlertTypeRequest mappingRequest = new AlertTypeRequest();
                    mappingRequest.setAlertTypeCode(alertType.getAlertTypeCode());
                    mappingRequest.setChannelBitmap(alertType.getChannelBitmap());
                    mappingRequest.setEnabled(alertType.isEnabled());
                    DynamicAttribute attr = alertType.getDynamicAttribute();
                    // Types without a dynamic attribute never have setAlertAttributes called.
                    if (attr != null) {
                        AlertAttribute attribute = new AlertAttribute();
                        attribute.setDynamicAttributeId(attr.getDynamicAttrId());
                        // String.valueOf writes the value as text, for example 15 becomes "15".
                        attribute.setAttributeValue(String.valueOf(attr.getValue()));
                        List<AlertAttribute> attributes = new ArrayList<>();
                        attributes.add(attribute);
                        mappingRequest.setAlertAttributes(attributes);
                    }
                    alertMappings.add(mappingRequest);
                }
            }
            // Set even when empty, so requests for categories without types carry an empty list
            // rather than none.
            acRequest.setAlertChannelMappings(alertMappings);
            categories.add(acRequest);
        }
        return categories;
    }
}
