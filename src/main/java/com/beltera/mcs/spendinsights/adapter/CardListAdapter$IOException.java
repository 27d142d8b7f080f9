/*
 * An unchecked exception that has no members beyond those RuntimeException provides.
 */
package com.beltera.mcs.spendinsights.adapter;

class CardListAdapter$IOException extends RuntimeException {
}
