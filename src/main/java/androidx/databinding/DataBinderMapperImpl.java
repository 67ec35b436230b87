package androidx.databinding;

/**
 * Written by hand in place of the class the data binding compiler generates: DataBindingUtil
 * creates it and asks it for the binding of each inflated layout. It merges the app's mapper,
 * whose collectDependencies brings in the library and module mappers.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new selnevia.instagram.video.downloader.photo.DataBinderMapperImpl());
    }
}
