package app.nps2

/**
 * Each rule reads its remote config once, on first access.
 */
object DownloadPromptConfigs {
    val scoreConfig by lazy {
        PromptRule("download_finish_score_config", "score_last_show_time")
    }
    private val purchaseConfig by lazy {
        PromptRule("download_finish_jump_purchase_config", "purchase_last_jump_time")
    }
    val npsConfig by lazy {
        PromptRule("nps_config", "nps_dialog_last_show_time")
    }
}
