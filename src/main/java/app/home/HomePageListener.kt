/*
 * A single callback asking its implementer to load the home page.
 */
package app.home

interface HomePageListener {
    fun loadHomePage()
}
