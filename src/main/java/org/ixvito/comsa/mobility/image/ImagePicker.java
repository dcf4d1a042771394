package org.ixvito.comsa.mobility.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.InputStream;

/**
 * Picks an image from the gallery or takes one with the camera, and decodes the picked image.
 */
public class ImagePicker {

    /**
     * A chooser offering the gallery, with the camera as an extra choice.
     */
    public static Intent getPickImageIntent(Context context) {
        Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        Intent chooserIntent = Intent.createChooser(pickIntent, "Seleccionar imagen");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{takePhotoIntent});
        return chooserIntent;
    }

    /**
     * The gallery answers with the image's URI; the camera, without an output URI, answers with
     * its picture in the extra "data". Returns null when the result was not OK or holds neither.
     */
    public static Bitmap getImageFromResult(Context context, int resultCode, Intent data) throws IOException {
        Bitmap bitmap = null;
        if (resultCode != Activity.RESULT_OK) {
            return null;
        }
        Uri uri = data.getData();
        if (uri != null) {
            InputStream inputStream = context.getContentResolver().openInputStream(uri);
            try {
                bitmap = BitmapFactory.decodeStream(inputStream);
            } finally {
                inputStream.close();
            }
        } else if (data.getExtras() != null) {
            bitmap = (Bitmap) data.getExtras().get("data");
        }
        return bitmap;
    }
}
