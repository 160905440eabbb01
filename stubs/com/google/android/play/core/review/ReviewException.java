// Stands in for Play Core's ReviewException (com.google.android.play:review): a failed review request.
package com.google.android.play.core.review;

import java.util.Locale;

public class ReviewException extends Exception {
    /** ReviewErrorCode.PLAY_STORE_NOT_FOUND. */
    public static final int PLAY_STORE_NOT_FOUND = -1;

    public ReviewException(int errorCode, String message) {
        super(String.format(Locale.getDefault(), "Review Error(%d): %s", errorCode, message));
    }
}
