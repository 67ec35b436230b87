package settings

/** Whether the select-all check is on. */
object SelectionSettings {
    var checked = false

    fun isChecked() = checked
}
