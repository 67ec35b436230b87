/*
 * Fragment base whose itemId ContentPagerAdapter uses as page id and view type.
 */
package app.explore

import androidx.fragment.app.Fragment

open class ItemFragment(val itemId : Int) : Fragment() {

}
