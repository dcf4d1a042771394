// Stand-in for Liferay Screens' DocumentField (a document field of a DDL form). The app only
// names the type in DDLFormListener's document upload callbacks, which this stand-in never calls
// because its forms have text fields only.
package com.liferay.mobile.screens.ddl.model;

public class DocumentField {
}
