package personalpage

import model.PersonalBean

/** Gives the personal page its accounts, loaded once and kept in [cachedBeans]. */
abstract class PersonalLoadFactory {
    var cachedBeans: List<PersonalBean>? = null

    abstract fun loadBeans(): List<PersonalBean>?
}
