package androidx.databinding;

/**
 * The mapper that Android's data binding generates for an app. This app binds no layout of its
 * own, so it only hands on to the mappers of the libraries that do (TedImagePicker).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new gun0912.tedimagepicker.DataBinderMapperImpl());
    }
}
