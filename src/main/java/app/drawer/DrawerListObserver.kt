/*
 * Updates the drawer's banner view when the banner ad list changes, hiding or filling it.
 */
package app.drawer

import android.view.View
import androidx.lifecycle.Observer
import selnevia.instagram.video.downloader.photo.data.BannerAdBean
import selnevia.instagram.video.downloader.photo.view.drawer.LeftDrawerLayout2

class DrawerListObserver(val drawer:LeftDrawerLayout2):Observer<List<BannerAdBean>?>{

    override fun onChanged(t: List<BannerAdBean>?) {
        // Only a null list hides the banner. An empty list changes nothing.
        t?.also { list->
            if(list.isNotEmpty()){
                // When premiumState is true, the banner stays hidden even with ads. Otherwise the
                // click listener is set before the data is loaded.
                if(drawer.premiumState.value==true){
                    drawer.binding.bannerView.setVisibility(View.GONE)
                }else{
                    drawer.binding.bannerView.setVisibility(View.VISIBLE)
                    drawer.bannerAdapter.clickListener=DrawerClickListener(drawer)
                    drawer.binding.bannerView.setData(list)
                }
            }
        } ?: run{
            drawer.binding.bannerView.setVisibility(View.GONE)
        }
    }


}
