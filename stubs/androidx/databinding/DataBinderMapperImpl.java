package androidx.databinding;

/**
 * A small working replacement of the data-binding runtime, which is not served: the app's merged
 * mapper. It holds the app module's mapper, de.mitalio.conligata.DataBinderMapperImpl, and so all
 * the module mappers that that one collects as its dependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {

    public DataBinderMapperImpl() {
        addMapper("de.mitalio.conligata.DataBinderMapperImpl");
    }
}
