package com.ixsadex.imageUploader;

import android.content.Context;
import android.net.Uri;

/**
 * Helpers for uploading a picked image.
 */
public class Utility {

    /**
     * The file path of the image at the Uri, which the upload reads. The cropper hands back its
     * result as a file Uri; any other kind has no path here.
     */
    public static String getPath(Context context, Uri uri) throws AppException {
        if (!"file".equals(uri.getScheme())) {
            throw new AppException("Not a file: " + uri);
        }
        return uri.getPath();
    }
}
