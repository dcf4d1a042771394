// Stand-in for Liferay Screens' ImageGalleryScreenlet: a FrameLayout with a scrolling list that,
// once attached to a window and on load(), lists the files of the folder (/dlapp/get-file-entries-count,
// then /dlapp/get-file-entries for all of them): an image row for each image (its bytes fetched
// from the entry's URL) and a title row for any other file. A tap on a row calls
// onListItemSelected.
package com.liferay.mobile.screens.imagegallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.liferay.mobile.android.v7.dlapp.DLAppService;
import com.liferay.mobile.screens.context.LiferayScreensContext;
import com.liferay.mobile.screens.context.SessionContext;
import com.liferay.mobile.screens.imagegallery.model.ImageEntry;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ImageGalleryScreenlet extends FrameLayout {

	private long folderId;
	private long repositoryId;
	private ImageGalleryListener listener;
	private final LinearLayout rows;

	public ImageGalleryScreenlet(Context context) {
		this(context, null);
	}

	public ImageGalleryScreenlet(Context context, AttributeSet attributes) {
		this(context, attributes, 0);
	}

	public ImageGalleryScreenlet(Context context, AttributeSet attributes, int defaultStyle) {
		super(context, attributes, defaultStyle);
		LiferayScreensContext.init(context);
		ScrollView scroll = new ScrollView(context);
		rows = new LinearLayout(context);
		rows.setOrientation(LinearLayout.VERTICAL);
		scroll.addView(rows);
		addView(scroll);
	}

	public void setFolderId(long folderId) {
		this.folderId = folderId;
	}

	public void setRepositoryId(long repositoryId) {
		this.repositoryId = repositoryId;
	}

	public void setListener(ImageGalleryListener listener) {
		this.listener = listener;
	}

	public void load() {
		new AsyncTask<Void, Void, Object>() {

			@Override
			protected Object doInBackground(Void... params) {
				try {
					DLAppService service = new DLAppService(SessionContext.createSessionFromCurrentSession());

					int count = service.getFileEntriesCount(repositoryId, folderId);
					// This stub asks for every file in one page, from 0 to the count. The
					// library's ImageGalleryScreenlet loads pages of firstPageSize entries and
					// then pageSize entries.
					JSONArray files = service.getFileEntries(repositoryId, folderId, 0, count);
					Bitmap[] images = new Bitmap[files.length()];

					for (int i = 0; i < files.length(); i++) {
						ImageEntry entry = new ImageEntry(files.getJSONObject(i));

						if (entry.getMimeType().startsWith("image/")) {
							InputStream in = new URL(entry.getImageUrl()).openStream();

							try {
								images[i] = BitmapFactory.decodeStream(in);
							}
							finally {
								in.close();
							}
						}
					}

					return new Object[] {files, images};
				}
				catch (Exception e) {
					return e;
				}
			}

			@Override
			protected void onPostExecute(Object result) {
				if (result instanceof Exception) {
					listener.onListPageFailed(0, (Exception)result);
					return;
				}

				JSONArray files = (JSONArray)((Object[])result)[0];
				Bitmap[] images = (Bitmap[])((Object[])result)[1];
				List<ImageEntry> entries = new ArrayList<>();

				rows.removeAllViews();

				for (int i = 0; i < files.length(); i++) {
					JSONObject file = files.optJSONObject(i);
					final ImageEntry entry = new ImageEntry(file);
					entries.add(entry);

					View row;

					if (images[i] != null) {
						ImageView image = new ImageView(getContext());
						image.setAdjustViewBounds(true);
						image.setImageBitmap(images[i]);
						row = image;
					}
					else {
						TextView title = new TextView(getContext());
						title.setText(file.optString("title"));
						row = title;
					}

					row.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View view) {
							listener.onListItemSelected(entry, view);
						}

					});
					rows.addView(row);
				}

				listener.onListPageReceived(0, files.length(), entries, files.length());
			}

		}.execute();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		load();
	}

}
