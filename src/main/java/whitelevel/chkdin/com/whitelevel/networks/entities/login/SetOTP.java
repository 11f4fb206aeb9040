package whitelevel.chkdin.com.whitelevel.networks.entities.login;

/**
 * Response of the events API. Members are added as callers read them.
 */
public class SetOTP {
}
