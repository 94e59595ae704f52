package androidx.databinding;

/**
 * The mapper that DataBindingUtil creates: it starts from the app's mapper, which names the
 * mappers of every other module.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.jalvolin.android.DataBinderMapperImpl());
  }
}
