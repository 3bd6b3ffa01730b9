/*
 * Declares the app's backend calls as a Retrofit interface. Each method POSTs a request model,
 * serialized into the body, to an absolute URL. It returns an unexecuted Call typed to the
 * response model, except the interests call, which returns an Observable. A full URL in @POST
 * replaces the Retrofit instance's base URL, so the base URL set in ApiClient does not change
 * where these requests go. Callers get an implementation through Retrofit.create and must enqueue
 * or execute each Call exactly once, as ServiceClient does for location updates.
 */
package lantalio.bkl.com.connect.Retrofit;

import com.google.gson.JsonObject;

import lantalio.bkl.com.connect.Model.APIResponse;
import lantalio.bkl.com.connect.Model.ConfigInfoRequest;
import lantalio.bkl.com.connect.Model.ConfigInfoResponse;
import lantalio.bkl.com.connect.Model.FavouriteListResponse;
import lantalio.bkl.com.connect.Model.GetUserProfileCard.userCardRequest.GetUserCardRequest;
import lantalio.bkl.com.connect.Model.GetUserProfileCard.userCardResponse.GetUserCardResponse;
import lantalio.bkl.com.connect.Model.GroupResponse;
import lantalio.bkl.com.connect.Model.MutualFriendsRequest;
import lantalio.bkl.com.connect.Model.MutualFriendsResponse;
import lantalio.bkl.com.connect.Model.MyconnectionRequest.MyconnectionResponse.FriendsResponse;
import lantalio.bkl.com.connect.Model.PaymentInfo.PaymentInfoRequest;
import lantalio.bkl.com.connect.Model.PaymentInfo.PaymentInfoResponse;
import lantalio.bkl.com.connect.Model.PaymentInfo.PaymentObject;
import lantalio.bkl.com.connect.Model.PaymentRequest;
import lantalio.bkl.com.connect.Model.PaymentResponse;
import lantalio.bkl.com.connect.Model.ReportUserRequest.ReportUserRequest;
import lantalio.bkl.com.connect.Model.RequestObject;
import lantalio.bkl.com.connect.Model.Tags.UsersTagRequest;
import lantalio.bkl.com.connect.Model.Tags.UsersTagResponse;
import lantalio.bkl.com.connect.Model.UserProRequest;
import lantalio.bkl.com.connect.Model.UserProResponse;
import lantalio.bkl.com.connect.Model.profileCard.FavouriteResponse;
import lantalio.bkl.com.connect.Model.profileCard.ProfileLikeResponse;
import lantalio.bkl.com.connect.Model.profileCard.UserRequest;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

public interface RetrofitService {

    /**
     * Only this method sets the Content-type header explicitly; the others leave the content type
     * to the body converter.
     */
    @POST("https://backend.example/well.php//users/register")
    @Headers("Content-type: application/json")
    Call<APIResponse> userRegistration(@Body RequestObject obj);

    @POST("https://backend.example/well.php//users/login")
    Call<APIResponse> userLogin(@Body RequestObject obj);

    @POST("https://backend.example/well.php//users/searchuser")
    Call<APIResponse> searchUser(@Body RequestObject obj);

    @POST("https://backend.example/well.php//users/usersettings")
    Call<APIResponse> setUserSettings(@Body RequestObject obj);

    @POST("https://backend.example/well.php//users/getusergroups")
    Call<GroupResponse> getUserGroups(@Body RequestObject obj);

    /**
     * Takes the RequestObject from the MyconnectionRequest package rather than the imported one,
     * hence the fully qualified name; removeFriend posts the same type.
     */
    @POST("https://backend.example/well.php//users/getmyconnectfriends")
    Call<FriendsResponse> getUserFriends(@Body lantalio.bkl.com.connect.Model.MyconnectionRequest.RequestObject obj);

    /**
     * Both the body and the result are raw Gson JsonObjects, so callers build and read the fields
     * by hand instead of through a model class.
     */
    @POST("https://backend.example/well.php//users/checkemail")
    Call<JsonObject> checkEmailExist(@Body JsonObject obj);

    /**
     * getConfig and getConfigInfo post to the same endpoint; they differ only in the request model
     * sent and the model the response is parsed into.
     */
    @POST("https://backend.example/well.php//connect/getconfig")
    Call<APIResponse> getConfig(@Body RequestObject obj);

    @POST("https://backend.example/well.php//connect/getconfig")
    Call<ConfigInfoResponse> getConfigInfo(@Body ConfigInfoRequest obj);

    @POST("https://backend.example/well.php//connect/filterconnections")
    Call<APIResponse> getFilteredconnection(@Body RequestObject obj);

    @POST("https://backend.example/well.php//connect/get_connectgrouplist")
    Call<APIResponse> getGroupList(@Body RequestObject obj);

    @POST("https://backend.example/well.php//connect/get_hotnotes")
    Call<APIResponse> getHotNotes(@Body RequestObject obj);

    @POST("https://backend.example/well.php//connect/read_hotnote")
    Call<APIResponse> readHotnoteStatus(@Body RequestObject obj);

    @POST("https://backend.example/well.php//connect/connectlist")
    Call<APIResponse> getNeighbourList(@Body RequestObject obj);

    @POST("https://backend.example/well.php//connect/get_selfiebook")
    Call<APIResponse> getSelfieBook(@Body RequestObject obj);

    @POST("https://backend.example/well.php//connect/get_taglist")
    Call<APIResponse> getTags(@Body RequestObject obj);


    @POST("https://backend.example/well.php//users/media_upload")
    @Multipart
    Call<APIResponse> uploadMedia(@Part MultipartBody.Part file, @Part("mediauploadata") RequestObject obj);

    /**
     * ServiceClient.sendLatLng calls this with a RequestObject whose locationdata holds "lat,lng",
     * the user id and the server token.
     */
    @POST("https://backend.example/well.php//connect/updateloc")
    Call<APIResponse> updateLatLng(@Body RequestObject obj);


    @POST("https://backend.example/well.php//connect/delete_selfiepic")
    Call<APIResponse> deleteSelfiePic(@Body RequestObject obj);

    /**
     * Adding and removing a tag share both the UsersTagRequest body and the UsersTagResponse
     * result.
     */
    @POST("https://backend.example/well.php//connect/add_tag")
    Call<UsersTagResponse> addUsersTag(@Body UsersTagRequest obj);

    @POST("https://backend.example/well.php//connect/remove_tag")
    Call<UsersTagResponse> removeTag(@Body UsersTagRequest obj);

    @POST("https://backend.example/well.php//connect/connectgrp_members")
    Call<APIResponse> getGroupMembers(@Body RequestObject obj);

    @POST("https://backend.example/well.php//connect/delete_connectgroup")
    Call<APIResponse> deleteGroup(@Body RequestObject obj);

    @POST("https://backend.example/well.php//connect/add_connectgroup")
    Call<APIResponse> createGroup(@Body RequestObject obj);

    @POST("https://backend.example/well.php//connect/update_connectgroup")
    Call<APIResponse> updateGroupUsers(@Body RequestObject obj);

    @POST("https://backend.example/well.php//connect/update_album")
    Call<APIResponse> updateAlbum(@Body RequestObject obj);

    @POST("https://backend.example/well.php//connect/connectsettings")
    Call<APIResponse> updateConnectSettings(@Body RequestObject obj);

    /**
     * One of the few calls with a dedicated request and response pair rather than the shared
     * RequestObject and APIResponse.
     */
    @POST("https://backend.example/well.php//connect/get_profilecard")
    Call<GetUserCardResponse> getUserProfileCard(@Body GetUserCardRequest obj);

    /**
     * Unlike the other payment calls, this one posts under /payment/ and takes a PaymentObject; it
     * parses into PaymentResponse, the same type that updatePayment returns.
     */
    @POST("https://backend.example/well.php//payment/makepayment")
    Call<PaymentResponse> makePayment(@Body PaymentObject obj);

    /**
     * Reports whether the user is pro; cancelUserSubscription posts the same UserProRequest model
     * but parses a plain APIResponse.
     */
    @POST("https://backend.example/well.php//connect/checkpayment")
    Call<UserProResponse> getIsUserPro(@Body UserProRequest obj);

    @POST("https://backend.example/well.php//connect/updatepayment")
    Call<PaymentResponse> updatePayment(@Body PaymentRequest obj);

    @POST("https://backend.example/well.php//connect/getpaymentinfo")
    Call<PaymentInfoResponse> getUserPaymentInfo(@Body PaymentInfoRequest obj);

    @POST("https://backend.example/well.php//connect/mutualfriends")
    Call<MutualFriendsResponse> getMutualFriends(@Body MutualFriendsRequest obj);

    @POST("https://backend.example/well.php//connect/reportuser")
    Call<APIResponse> getReportUser(@Body ReportUserRequest obj);

    /**
     * The four calls from here on share UserRequest as the body, but each parses a different
     * response type.
     */
    @POST("https://backend.example/well.php//connect/like_unlike")
    Call<ProfileLikeResponse> likeUnlikeUser(@Body UserRequest obj);

    @POST("https://backend.example/well.php//connect/remove_connection")
    Call<APIResponse> removeConnection(@Body UserRequest obj);

    @POST("https://backend.example/well.php//connect/make_favourite")
    Call<FavouriteResponse> favoriteUnFavoriteUser(@Body UserRequest obj);

    @POST("https://backend.example/well.php//connect/get_favouritelist")
    Call<FavouriteListResponse> getAllFavoriteFriends(@Body UserRequest obj);

    /**
     * Returns FriendsResponse, the same model as getUserFriends.
     */
    @POST("https://backend.example/well.php//users/removefriend")
    Call<FriendsResponse> removeFriend(@Body lantalio.bkl.com.connect.Model.MyconnectionRequest.RequestObject obj);

    /**
     * The only method with no body and an rx Observable result. Retrofit needs an RxJava call
     * adapter registered on the instance to build it, and the request is sent only when the
     * Observable is subscribed.
     */
    @POST("https://backend.example/well.php//interests/getallinterests")
    Observable<APIResponse> getInterests();

    @POST("https://backend.example/well.php//users/forgotpassword")
    Call<APIResponse> forgotPassword(@Body RequestObject obj);

    /**
     * generateCode and validateCode both post the shared RequestObject to paired endpoints and
     * parse APIResponse.
     */
    @POST("https://backend.example/well.php//connect/generatecode")
    Call<APIResponse> generateCode(@Body RequestObject requestObject);

    @POST("https://backend.example/well.php//connect/validatecode")
    Call<APIResponse> validateCode(@Body RequestObject requestObject);

    @POST("https://backend.example/well.php//connect/cancelpayment")
    Call<APIResponse> cancelUserSubscription(@Body UserProRequest requestObject);
}
