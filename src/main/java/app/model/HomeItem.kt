package app.model

/** One entry of the home page (HomeView.showItems). */
data class HomeItem(val title: String, val subtitle: String)
