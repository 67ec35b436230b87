package app.drawer

/**
 * Creates the adapter for the header element in the drawer
 */
object HeaderItemFactory:Function0<DrawerHeaderAdapter>{
    /**
     * Returns a new adapter on every call.
     */
    override fun invoke(): DrawerHeaderAdapter {
        return DrawerHeaderAdapter()
    }
}
