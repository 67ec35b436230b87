/*
 * Creates a fresh divider adapter each time the object is invoked.
 */
package app.drawer

object DividerItemAltFactory:Function0<DrawerDividerAdapter>{
    override fun invoke(): DrawerDividerAdapter {
        return DrawerDividerAdapter()
    }
}
