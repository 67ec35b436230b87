package app.saver.main.ui.common.widget.decoration

import android.content.Context
import androidx.recyclerview.widget.DividerItemDecoration

/** A list divider of [size] pixels. */
class DividerDecoration(context: Context, orientation: Int, val size: Int) : DividerItemDecoration(context, orientation)
