/*
 * Registers the app's own mapper with the merged mapper, so layout lookups made through
 * DataBindingUtil reach it.
 */
package androidx.databinding;

/**
 * What the data binding compiler generates for an app: the merged mapper that DataBindingUtil
 * loads, handing each layout on to the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new app.camera.stamp.DataBinderMapperImpl());
    }
}
