/*
 * A callback with no arguments; Polls implements it with an empty body.
 */
package com.ixsadex.EventDetails.banner;

public interface OnPollSelectedListener {
    public void onPollSelected();
}
