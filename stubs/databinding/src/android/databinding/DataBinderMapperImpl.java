/*
 * Stand-in for the android.databinding.DataBinderMapperImpl that the data-binding compiler
 * generates into an app (no compiler runs in this build). It merges the app's own mapper,
 * mobi.obreto.gsp.DataBinderMapperImpl, with the mappers that one depends on. The app's mapper is
 * loaded by name because stubs/ must compile while the app's binding classes are not all built.
 */
package android.databinding;

class DataBinderMapperImpl extends MergedDataBinderMapper {
    static final String APP_MAPPER = "mobi.obreto.gsp.DataBinderMapperImpl";

    DataBinderMapperImpl() {
        try {
            addMapper((DataBinderMapper) Class.forName(APP_MAPPER).newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("the app's data binder mapper " + APP_MAPPER + " is missing", e);
        }
    }
}
