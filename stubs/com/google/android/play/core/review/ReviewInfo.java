// Stands in for Play Core's ReviewInfo (com.google.android.play:review): the token of one review flow.
package com.google.android.play.core.review;

public abstract class ReviewInfo {
}
