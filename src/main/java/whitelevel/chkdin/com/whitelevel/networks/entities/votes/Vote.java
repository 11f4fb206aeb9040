package whitelevel.chkdin.com.whitelevel.networks.entities.votes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response of the events API: its status.
 */
public class Vote {

    @SerializedName("status")
    @Expose
    private String status;

    public String getStatus() {
        return status;
    }
}
