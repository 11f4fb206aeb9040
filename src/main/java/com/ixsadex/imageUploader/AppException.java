package com.ixsadex.imageUploader;

/**
 * Thrown when a picked image can't be turned into a file to upload.
 */
public class AppException extends Exception {

    public AppException(String message) {
        super(message);
    }
}
