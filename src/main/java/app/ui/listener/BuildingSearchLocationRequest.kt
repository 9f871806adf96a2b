package app.ui.listener

/** The building search's location request: GpsCheckAction under the name BuildingSearchLocationListener uses. */
typealias BuildingSearchLocationRequest = GpsCheckAction
