package app.drawer

/**
 * Creates the adapter for the divider element in the drawer
 */
object DividerItemFactory:Function0<DrawerDividerAdapter>{
    /**
     * Returns a new adapter on every call.
     */
    override fun invoke(): DrawerDividerAdapter {
        return DrawerDividerAdapter()
    }
}
