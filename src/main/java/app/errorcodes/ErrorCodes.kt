/*
 * Holds a fixed table from numeric error codes to English messages, kept in the companion object
 * of an annotation retained at runtime.
 */
package app.errorcodes

@Retention(AnnotationRetention.RUNTIME)
annotation class ErrorCodes {
    companion object MessageTable {
        /**
         * The leading digit groups the codes: 1 for login, 2 for private or region-blocked
         * content, 3 for data missing from a page, 7 for unsupported urls; get returns null for a
         * code not listed.
         */
        val messages: HashMap<Int, String> = hashMapOf(
            //***************************** 1X账号相关错误
            1101 to "ins account not log in",
            1102 to "ins login info is invalid",
            2201 to "this account is private",
            2202 to "This video is not available in your country",
            //***************************** 3X URL分析错误
            3301 to "webpage can't found share data",
            3302 to "webpage can't found media info",
            3303 to "webpage can't found profile info",
            3304 to "webpage can't found user save media info",
            3305 to "user save media info is empty",
            3306 to "share data can't found user id",
            //***************************** 7X 其他
            7701 to "this url is not support",
            7702 to "audio url is not support",
            7703 to "home page url is not support",
            7704 to "help url is not support",
            )
    }
}
