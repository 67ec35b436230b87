package parser.proxy

/** Developer test switch for parsing through the server proxy; off until the developer screen flips it. */
object ServerProxyConfig {
    @JvmField
    var enabled = false
}
