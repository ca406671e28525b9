package androidx.databinding;

/**
 * DataBindingUtil's static initializer does `new androidx.databinding.DataBinderMapperImpl()`; the data
 * binding annotation processor normally generates this class in the app module.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        // Registers the app module's mapper so its data-binding layouts resolve through the merged
        // lookup.
        addMapper(new com.obverel.jzqyz.DataBinderMapperImpl());
    }
}
