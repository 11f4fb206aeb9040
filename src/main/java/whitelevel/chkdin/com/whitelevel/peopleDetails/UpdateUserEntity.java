package whitelevel.chkdin.com.whitelevel.peopleDetails;

/**
 * Response of the events API. Members are added as callers read them.
 */
public class UpdateUserEntity {
}
