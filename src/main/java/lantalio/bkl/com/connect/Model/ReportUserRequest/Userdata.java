/*
 * Holds a user report request: token, the reporter's id, the reported user's id and a reason, all
 * strings.
 */
package lantalio.bkl.com.connect.Model.ReportUserRequest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Userdata {

    @SerializedName("server_token")
    @Expose
    private String serverToken;
    @SerializedName("user_id")
    @Expose
    private String userId;
    /**
     * The reported user's id is a string, so numeric ids need converting before they are set.
     */
    @SerializedName("report_user_id")
    @Expose
    private String reportUserId;
    /**
     * The reason is free text and is sent as given.
     */
    @SerializedName("report_reason")
    @Expose
    private String reportReason;

    public void setServerToken(String serverToken) {
        this.serverToken = serverToken;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setReportUserId(String reportUserId) {
        this.reportUserId = reportUserId;
    }

    public void setReportReason(String reportReason) {
        this.reportReason = reportReason;
    }
}
