/*
 * Table and column name constants, each resolved once through StringLookup.decodeText when the
 * interface is initialized.
 */
package unnamed;

public interface DbColumns {

    String TABLE_NAME = StringLookup.decodeText("");

    String COLUMN_ID = StringLookup.decodeText("");

    String COLUMN_PACKAGE_NAME = StringLookup.decodeText("");

    String COLUMN_LABEL = StringLookup.decodeText("");

    String COLUMN_VERSION_NAME = StringLookup.decodeText("");

    String COLUMN_VERSION_CODE = StringLookup.decodeText("");

    String COLUMN_ENABLED = StringLookup.decodeText("");

    String COLUMN_UPDATE_TIME = StringLookup.decodeText("");

    String COLUMN_INSTALL_TIME = StringLookup.decodeText("");

}
