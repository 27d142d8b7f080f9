/*
 * A public unchecked exception with only the default constructor.
 */
package com.beltera.mcs.views.usermigration;

public class UserMigrationSetupException extends RuntimeException {
}
