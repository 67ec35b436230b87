/*
 * Hides the drawer's banner view when the observed flag is true. When it is false, it shows the
 * view and reloads it from the ad store's current banner list.
 */
package app.drawer

import android.view.View
import androidx.lifecycle.Observer
import app.ads.MenuAdStore
import selnevia.instagram.video.downloader.photo.view.drawer.LeftDrawerLayout2

class DrawerBannerObserver(val drawer:LeftDrawerLayout2):Observer<Boolean>{

    override fun onChanged(t: Boolean) {
        if(t){
            drawer.binding.let{ binding->
                binding.bannerView.visibility=View.GONE
            }
        }else{
            drawer.binding.bannerView.visibility=View.VISIBLE
            // A null or empty list leaves the banner visible with whatever data it already had.
            MenuAdStore.banners.value?.let{list->
                if(list.isNotEmpty()){
                    drawer.binding.bannerView.setData(list)
                }
            }
        }
    }

}
