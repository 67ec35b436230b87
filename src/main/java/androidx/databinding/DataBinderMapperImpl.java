package androidx.databinding;

/**
 * Written by hand in place of the class the data binding compiler generates: DataBindingUtil
 * creates it and asks it for the binding of each inflated layout. It merges the app's mapper and
 * the privacy and NPS module mappers; the app mapper's collectDependencies brings in the library
 * mapper too.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new selnevia.instagram.video.downloader.photo.DataBinderMapperImpl());
        addMapper(new com.synerix.android.downloader.privacy.DataBinderMapperImpl());
        addMapper(new com.synerix.android.nps.DataBinderMapperImpl());
        addMapper(new databinding.ScreensBinderMapper());
    }
}
