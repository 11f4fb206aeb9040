package whitelevel.chkdin.com.whitelevel.peopleDetails;

/**
 * Response of the events API. Nothing reads its contents.
 */
public class UpdateUserEntity {
}
