/*
 * Keeps one shared DuplicateViewAdapt reference in an eagerly created singleton, so code that
 * cannot receive the adapter directly can read it back.
 */
package unnamed;

import com.lorvaria.cleaner.module.home.duplicate.DuplicateViewAdapt;

/**
 * @Description: 数据传递对象
 */
public class DuplicateAdapterHolder {

    public static String label = StringLookup.decodeText("");

    private static final DuplicateAdapterHolder INSTANCE = new DuplicateAdapterHolder();

    public static DuplicateAdapterHolder getInstance() {
        return INSTANCE;
    }

    /**
     * Null until setAdapter is called. Each call replaces the previous reference.
     */
    private DuplicateViewAdapt adapter;

    public DuplicateViewAdapt getAdapter() {
        return adapter;
    }

    public void setAdapter(DuplicateViewAdapt adapter) {
        this.adapter = adapter;
    }
}
