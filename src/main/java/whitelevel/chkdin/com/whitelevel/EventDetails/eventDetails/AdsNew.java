package whitelevel.chkdin.com.whitelevel.EventDetails.eventDetails;

import com.ixsadex.EventDetails.eventDetails.Ad;

/**
 * One advert of the event's newer advert list: the same record (url, src) as an Ad.
 */
public class AdsNew extends Ad {
}
