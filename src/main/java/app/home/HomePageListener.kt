package app.home

/** Loads the home page; its presenter shows the outcome. */
interface HomePageListener {
    fun loadHomePage()
}
