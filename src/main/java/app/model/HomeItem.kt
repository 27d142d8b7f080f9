/*
 * An immutable title and subtitle pair, compared by value as a data class.
 */
package app.model

data class HomeItem(val title: String, val subtitle: String)
