package whitelevel.chkdin.com.whitelevel.networks.entities;

/**
 * Response of the events API. Nothing reads its contents.
 */
public class GetOTP {
}
