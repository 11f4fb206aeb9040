/*
 * Called by CardPreviewDialog once a card is confirmed sent or already sent.
 */
package com.ixsadex.profile.businessCard;

public interface FadeButtonListener {
  void onButtonFade();
}
