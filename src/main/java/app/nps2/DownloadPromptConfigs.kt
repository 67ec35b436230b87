package app.nps2

/**
 * Each rule reads its remote config once, on first access. The score and purchase rules are
 * handed out as their Lazy holders, read through value.
 */
object DownloadPromptConfigs {
    val scoreConfig = lazy {
        PromptRule("download_finish_score_config", "score_last_show_time")
    }
    val purchaseConfig = lazy {
        PromptRule("download_finish_jump_purchase_config", "purchase_last_jump_time")
    }
    private val npsRule by lazy {
        PromptRule("nps_config", "nps_dialog_last_show_time")
    }

    fun getNpsConfig(): PromptRule = npsRule
}
