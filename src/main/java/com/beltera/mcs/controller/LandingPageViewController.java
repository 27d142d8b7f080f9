/*
 * Holds only a nested unchecked exception type that adds no members.
 */
package com.beltera.mcs.controller;

class LandingPageViewController {

    public static class ParseException extends RuntimeException {
    }
}
