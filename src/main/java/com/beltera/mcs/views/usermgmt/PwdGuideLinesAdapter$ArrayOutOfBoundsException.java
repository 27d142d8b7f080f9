/*
 * An unchecked exception declaring nothing beyond its parent.
 */
package com.beltera.mcs.views.usermgmt;

class PwdGuideLinesAdapter$ArrayOutOfBoundsException extends RuntimeException {
}
