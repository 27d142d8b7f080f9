/*
 * Declares an unchecked exception with no members beyond RuntimeException.
 */
package com.beltera.mcs.views.appraterpompt;

class AppRatingPromptHandler$IOException extends RuntimeException {
}
