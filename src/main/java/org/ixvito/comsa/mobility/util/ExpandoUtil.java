/*
 * Groups string constants naming the Expando custom-field table, the dni column and the fully
 * qualified Liferay User model class.
 */
package org.ixvito.comsa.mobility.util;

public class ExpandoUtil {

    public class TableName{
        public static final String CUSTOM_FIELDS = "CUSTOM_FIELDS";
    }

    public class ColumnName{
        public static final String DNI = "dni";
    }

    public class ClassName{
        public static final String USER = "com.liferay.portal.kernel.model.User";
    }
}
