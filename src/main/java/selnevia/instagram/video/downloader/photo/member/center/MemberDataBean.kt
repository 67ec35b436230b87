/*
 * Holds one member-center entry whose five values are read through Compose state and fixed at
 * construction; @Keep stops code shrinking from removing or renaming the class.
 */
package selnevia.instagram.video.downloader.photo.member.center

import androidx.annotation.Keep
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf

@Keep
class MemberDataBean(bgRes: Int, icon: Int, title: Int, value: String, unit:Int) {
    val bgRes by mutableStateOf(bgRes)
    val icon by mutableStateOf(icon)
    val title by mutableStateOf(title)
    val value by mutableStateOf(value)
    val unit by mutableStateOf(unit)
}
