// Stand-in for the AppLovin SDK's resource class (com.applovin.sdk.R, not served here): its
// icon id is the icon view of this app's native ad layout.
package com.applovin.sdk;

public final class R {
    public static final class id {
        public static final int icon = selnevia.instagram.video.downloader.photo.R.id.icon;
    }
}
