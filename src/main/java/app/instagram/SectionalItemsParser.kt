/*
 * Flattens a sectional_items feed into one list of posts in grid order, parsing each media object
 * with MediaItemParser and dropping those it returns null for. Each section may hold one wide
 * clip, flagged isUseTwoSpace, and several fill items. With layout one_by_two_right the wide clip
 * follows the first fill item; otherwise it comes first. So a wide clip W with fills A and B gives
 * [A, W, B] or [W, A, B].
 */
package app.instagram

import lanrovan.model.InsPostData
import org.json.JSONObject
import kotlin.jvm.internal.Lambda

internal object SectionalItemsParser : Lambda<Any?>(1), (String) -> Any? {
    /**
     * A missing sectional_items array yields an empty list.
     */
    override operator fun invoke(content: String): Any {
        val json = JSONObject(content)
        val sectional_items_array = json.optJSONArray("sectional_items")
        val sectional_items_size = sectional_items_array?.length() ?: 0
        val items = ArrayList<InsPostData>()

        for (i in 0 until sectional_items_size) {
            val sectional_items_item: JSONObject? = sectional_items_array?.optJSONObject(i)

            if (sectional_items_item == null) {
                continue
            }

            val layout_content: JSONObject? = sectional_items_item.optJSONObject("layout_content")
            val isTwoLayout = sectional_items_item.optString("layout_type") == "one_by_two_right"
            var one_by_two_item_media: JSONObject? = null

            if (layout_content == null) {
                continue
            }

            run {
                val one_by_two_item: JSONObject? = layout_content.optJSONObject("one_by_two_item")
                // getJSONObject throws JSONException when one_by_two_item exists without clips,
                // which ends the whole parse.
                val one_by_two_item_clips = one_by_two_item?.getJSONObject("clips")
                val one_by_two_item_clips_items = one_by_two_item_clips?.optJSONArray("items")
                // Only the first clip item is used as the wide media.
                val one_by_two_item_clips_items_item: JSONObject? = one_by_two_item_clips_items?.optJSONObject(0)
                val item_code = one_by_two_item_clips_items_item?.optJSONObject("media")

                one_by_two_item_media = item_code

                if (!isTwoLayout && item_code != null) {
                    MediaItemParser.parseItem(item_code)?.let {
                        it.isUseTwoSpace = true
                        items.add(it)
                    }
                }
            }

            val fill_items_array = layout_content.optJSONArray("fill_items")

            if (fill_items_array != null) {
                val fill_items_array_length = fill_items_array.length()

                for (j in 0 until fill_items_array_length) {
                    val fill_items_item: JSONObject? = fill_items_array.optJSONObject(j)
                    val media_code = fill_items_item?.optJSONObject("media")

                    if (media_code != null) {
                        MediaItemParser.parseItem(media_code)?.let {
                            it.isUseTwoSpace = false
                            items.add(it)
                        }
                    }

                    // In the right-hand layout the wide item follows the first fill item
                    if (isTwoLayout && j == 0 && one_by_two_item_media != null) {
                        // With no fill_items, or an empty array, the wide clip of a right-hand
                        // layout is never added.
                        MediaItemParser.parseItem(one_by_two_item_media)?.let {
                            it.isUseTwoSpace = true
                            items.add(it)
                        }
                    }
                }
            }
        }

        return items
    }
}
