package kotlinx.android.synthetic.main.activity_post_list

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import selnevia.instagram.video.downloader.photo.R

// The views of activity_post_list, as Kotlin's retired synthetic-view plugin named them.
val Activity.rvList: RecyclerView get() = findViewById(R.id.rvList)
val Activity.ivBack: ImageView get() = findViewById(R.id.ivBack)
val Activity.tvUserName: TextView get() = findViewById(R.id.tvUserName)
