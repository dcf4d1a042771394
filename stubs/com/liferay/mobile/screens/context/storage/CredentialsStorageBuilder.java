// Stand-in for Liferay Screens' CredentialsStorageBuilder: only the storage type that
// SessionContext's store/load/remove calls name. Shared preferences is the only storage.
package com.liferay.mobile.screens.context.storage;

public class CredentialsStorageBuilder {

	public enum StorageType {
		SHARED_PREFERENCES
	}

}
