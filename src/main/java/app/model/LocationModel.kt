package app.model

/**
 * One selectable building, floor, space or company: its name and id, and whether it is the chosen
 * one in a list.
 */
class LocationModel(locationTitle: String, buildingId: String?) {
    @JvmField
    var name: String = locationTitle

    @JvmField
    var id: String? = buildingId

    @JvmField
    var isSelected: Boolean = false
}
