package com.ixsadex.EventDetails.banner;

/**
 * The downloads tab: the tab's files, each shown by its name with the folder icon; a tap opens the
 * file's url. That is what Abstract does for its tab, so Downloads is an Abstract.
 */
public class Downloads extends Abstract {
}
