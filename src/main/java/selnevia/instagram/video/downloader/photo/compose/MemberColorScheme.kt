package selnevia.instagram.video.downloader.photo.compose

import androidx.annotation.Keep
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color

/**
 * 名字可能有点长，但是从语义上说得比较清楚
 */
@Keep
class MemberColorScheme(
        memberCenterCardBg: androidx.compose.ui.graphics.Brush,
        // 会员中心的 checkbox 背景颜色
        memberCenterCheckboxColor: Color,
        // 会员中心的 按钮背景色
        memberCenterButtonBgColor: Color,
        // 会员中心的 ARROW ICON 资源ID
        memberCenterArrowIcon: Int,

        // 引导升级页面 icon的颜色
        vipGuidIconTintColor: Color,
        // 引导升级页面 sku选中时的底色
        vipGuidSkuSelectedColor: Color,
        // 引导升级页面 勾选框的ICON
        vipGuidSkuSelectedCheckbox: Int,
        // 引导升级页面 绘制区域的背景色
        vipGuidContinueButtonColor: Color,
) {

    // 会员中心的卡片背景
    var memberCenterCardBg by mutableStateOf(memberCenterCardBg)
        /**
         * The setter is internal, so only this module can change a colour. Each property is
         * Compose state, so any change recomposes the composables that read it. The same holds for
         * every property below.
         */
        internal set

    // 会员中心的 checkbox 背景颜色
    var memberCenterCheckboxColor by mutableStateOf(memberCenterCheckboxColor)
        internal set

    // 会员中心的 按钮背景色
    var memberCenterButtonBgColor by mutableStateOf(memberCenterButtonBgColor)
        internal set

    // 会员中心的 ARROW ICON 资源ID
    var memberCenterArrowIcon by mutableStateOf(memberCenterArrowIcon)
        internal set

    // 引导升级页面 icon的颜色
    var vipGuidIconTintColor by mutableStateOf(vipGuidIconTintColor)
        internal set
    // 引导升级页面 sku选中时的底色
    var vipGuidSkuSelectedColor by mutableStateOf(vipGuidSkuSelectedColor)
        internal set
    // 引导升级页面 勾选框的ICON
    var vipGuidSkuSelectedCheckbox by mutableStateOf(vipGuidSkuSelectedCheckbox)
        internal set
    // 引导升级页面 绘制区域的背景色
    var vipGuidContinueButtonColor by mutableStateOf(vipGuidContinueButtonColor)
        internal set

}
