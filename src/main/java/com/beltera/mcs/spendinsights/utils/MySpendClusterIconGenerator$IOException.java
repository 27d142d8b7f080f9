/*
 * Unchecked exception with no members beyond RuntimeException, visible only in this package.
 */
package com.beltera.mcs.spendinsights.utils;

class MySpendClusterIconGenerator$IOException extends RuntimeException {
}
