package adshow

/** Log text: time since the last full-screen ad; built only when logged. */
class TimeEvent(val elapsed: Long) : () -> String {
    override fun invoke() = "Advert:: time since last shown ad: $elapsed ms"
}
