package com.ixsadex.profile.businessCard;

/**
 * Response of the events API. Nothing reads its contents.
 */
public class GetRemoveCard {
}
