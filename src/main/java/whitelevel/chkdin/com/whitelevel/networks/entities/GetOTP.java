package whitelevel.chkdin.com.whitelevel.networks.entities;

/**
 * Response of the events API. Members are added as callers read them.
 */
public class GetOTP {
}
