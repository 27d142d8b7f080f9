/*
 * Declares a nested unchecked exception that adds nothing to RuntimeException.
 */
package com.beltera.mcs.dynamicworkflow.views.creator.buttons;

class FormActionButtonCreator {

    public static class ParseException extends RuntimeException {
    }
}
