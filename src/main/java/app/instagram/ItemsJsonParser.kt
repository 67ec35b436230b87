/*
 * Parses a JSON response by handing the first element of its "items" array to MediaItemParser, and
 * throws InsParseException 3304 when the array is missing or empty or the item parses to null.
 */
package app.instagram

import com.synerix.android.ump.ins.parser.InsParseException
import lanrovan.model.InsPostData
import org.json.JSONObject

object ItemsJsonParser : (String) -> InsPostData {
    override fun invoke(content: String): InsPostData {
        val items = JSONObject(content).optJSONArray("items")
        if (items != null && items.length() > 0) {
            // A first element that is not a JSONObject fails the cast and throws from here instead
            // of 3304.
            val data = MediaItemParser.parseItem(items[0] as JSONObject)
            if (data != null) {
                return data
            }
        }
        throw InsParseException(3304)
    }
}
