package whitelevel.chkdin.com.whitelevel.networks.entities.login;

/**
 * Response of the events API. Nothing reads its contents.
 */
public class SetOTP {
}
