// Stand-in for Liferay Screens' ImageGalleryListener: the list callbacks of ImageGalleryScreenlet
// plus the image upload and delete callbacks that its listeners implement.
package com.liferay.mobile.screens.imagegallery;

import com.liferay.mobile.screens.base.list.BaseListListener;
import com.liferay.mobile.screens.imagegallery.model.ImageEntry;

public interface ImageGalleryListener extends BaseListListener<ImageEntry> {

	boolean showUploadImageView(String actionName, String picturePath, int screenletId);

	void onImageUploadStarted(String picturePath, String title, String description, String changelog);

	void onImageUploadProgress(int totalBytes, int totalBytesSent);

	void onImageUploadEnd(ImageEntry imageEntry);

	int provideImageUploadDetailView();

	void onImageEntryDeleted(long imageEntryId);

}
