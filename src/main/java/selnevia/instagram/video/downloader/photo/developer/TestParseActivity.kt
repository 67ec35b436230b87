/*
 * Shows counters for a list of ParseItem records: total, parsed, cached and failed counts, average
 * parse time and cache ratio. The buttons flip the parsing flag, redraw the screen, or empty the
 * list. updateStats recomputes every figure from items on each call, so the screen only changes
 * when it runs.
 */
package selnevia.instagram.video.downloader.photo.developer

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import app.binding.ActivityTestParseBinding
import app.ui.BaseActivity
import selnevia.instagram.video.downloader.photo.R
import selnevia.instagram.video.downloader.photo.App
import java.util.concurrent.Executors

class TestParseActivity : BaseActivity() {

    private val executor = Executors.newFixedThreadPool(5)
    private val items = ArrayList<ParseItem>()
    lateinit var binding: ActivityTestParseBinding
    private var parsing = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_test_parse)

        // The first stats draw goes through the app's shared executor and then back to the main
        // thread with runOnUiThread, because updateStats writes to views.
        App.instance!!.executorService.execute {
            runOnUiThread { updateStats() }
        }

        binding.btnToggle.setOnClickListener {
            parsing = !parsing
            updateStats()
        }
        binding.btnRefresh.setOnClickListener {
            updateStats()
        }
        binding.btnClear.setOnClickListener {
            // This only empties the list; the counters on screen stay as they are until
            // updateStats runs again.
            items.clear()
        }
    }

    inner class ParseItem(val url: String) {
        var parsed = false
        var cached = false
        var failed = false
        var durationMs = 0L
    }

    fun updateStats() {
        binding.tvStatus.text = if (parsing) "\u89e3\u6790\u4e2d" else "\u6682\u505c\u4e2d"
        binding.tvTotalCount.text = items.size.toString()

        var parsed = 0
        var cached = 0
        var failed = 0
        var totalDuration = 0L

        items.forEach {
            if (it.parsed) parsed++
            if (it.cached) cached++
            if (it.failed) failed++
            totalDuration += it.durationMs
        }

        binding.tvParsedCount.text = parsed.toString()
        binding.tvCachedCount.text = cached.toString()
        binding.tvFailedCount.text = failed.toString()
        // Average parse time in seconds
        binding.tvAvgTime.text = "${if (parsed == 0) 0F else totalDuration / parsed / 1000F}s"
        // This is a ratio of cached to parsed, not a percentage: 1 cached out of 4 parsed prints
        // 0.25, and zero parsed prints 0.0.
        binding.tvCacheRate.text = "${if (parsed == 0) 0F else cached * 1F / parsed}"
    }

}
