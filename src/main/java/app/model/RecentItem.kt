package app.model

/**
 * A recently chosen workspace: its label, building, floor and space, and whether all three are
 * still usable.
 */
class RecentItem(
    @JvmField val wrkplc: String?,
    @JvmField val bldgName: String?,
    @JvmField val bldgId: String?,
    @JvmField val floorId: String?,
    @JvmField val spceId: String?,
    @JvmField val isEnable: Boolean
) {
    val spaceId: String?
        get() = spceId

    val companyAllowed: Boolean
        get() = isEnable
}
