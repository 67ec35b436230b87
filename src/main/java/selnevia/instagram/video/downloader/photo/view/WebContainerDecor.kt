/*
 * Inflates a web container layout into this RelativeLayout and switches it between an edge-to-edge
 * look and an inset card look. The binding is made once in init and attached to this view, so
 * setFullScreen can be called any time after construction. Each call restyles the card, the
 * background tint and the image view.
 */
package selnevia.instagram.video.downloader.photo.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import app.binding.WebContainerBaseBinding
import app.click.ClickRouter
import androidx.core.content.ContextCompat as ContextColors

import selnevia.instagram.video.downloader.photo.R

class WebContainerDecor(context: Context?, attrs: AttributeSet?) : RelativeLayout(context, attrs) {
    public val dataBinding: WebContainerBaseBinding
    init {
        val from = LayoutInflater.from(getContext())
        // Passing true attaches the inflated views to this layout; the binding is kept for
        // setFullScreen.
        this.dataBinding = WebContainerBaseBinding.inflate(from, this, true)
    }

    public fun setFullScreen(fullScreen: Boolean) {
        if (fullScreen) {
            dataBinding.cardView.setRadius(0.0f)
            // The cast assumes the card's parent is a RelativeLayout; any other parent type would
            // throw here.
            val layoutParams = dataBinding.cardView.getLayoutParams() as RelativeLayout.LayoutParams
            layoutParams.setMarginStart(0)
            layoutParams.setMarginEnd(0)
            layoutParams.topMargin = 0
            layoutParams.bottomMargin = 0
            dataBinding.cardView.setLayoutParams(layoutParams)
            // Color 0 is fully transparent, so nothing shows around the edge-to-edge card.
            setBackgroundColor(0)
            dataBinding.imageView.setVisibility(View.GONE)
            return
        }
        dataBinding.cardView.setRadius(getResources().getDimension(R.dimen.card_radius))
        val layoutParams2 = dataBinding.cardView.getLayoutParams() as LayoutParams
        layoutParams2.setMarginStart(getResources().getDimension(R.dimen.activity_horizontal_margin).toInt())
        layoutParams2.setMarginEnd(getResources().getDimension(R.dimen.activity_horizontal_margin).toInt())
        layoutParams2.topMargin = getResources().getDimension(R.dimen.login_dialog_padding_top).toInt()
        layoutParams2.bottomMargin = getResources().getDimension(R.dimen.login_dialog_padding_bottom).toInt()
        dataBinding.cardView.setLayoutParams(layoutParams2)
        setBackgroundColor(ContextColors.getColor(getContext(), R.color.black_alpha_40))
        dataBinding.imageView.setVisibility(View.VISIBLE)
        // The image view gets its click listener only in inset mode; full-screen mode hides it but
        // keeps any listener set earlier.
        dataBinding.imageView.setOnClickListener(ClickRouter(this))
    }
}
