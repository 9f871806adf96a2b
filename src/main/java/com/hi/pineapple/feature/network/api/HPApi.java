/*
 * Retrofit service declaring the app's backend HTTP endpoints; Retrofit generates the
 * implementation from these annotations, and nothing is sent until a returned Call is executed or
 * enqueued. Objects passed with @Body are serialized by the converter the Retrofit instance was
 * built with, and JSON replies come back untyped as JsonObject for callers to read. Because each
 * path starts with "/", it replaces any path in the base URL and keeps only its host. Several
 * endpoints are declared twice under different method names, so changing a path means changing
 * both declarations.
 */
package com.hi.pineapple.feature.network.api;

import com.google.gson.JsonObject;
import com.hi.pineapple.feature.network.model.request.ReqAgree;
import com.hi.pineapple.feature.network.model.request.ReqCompCertify;
import com.hi.pineapple.feature.network.model.request.ReqCompSend;
import com.hi.pineapple.feature.network.model.request.ReqDeleteProfile;
import com.hi.pineapple.feature.network.model.request.ReqFindId;
import com.hi.pineapple.feature.network.model.request.ReqPririRioLogin;
import com.hi.pineapple.feature.network.model.request.ReqOption;
import com.hi.pineapple.feature.network.model.request.ReqPostWorkspaces;
import com.hi.pineapple.feature.network.model.request.ReqPushRead;
import com.hi.pineapple.feature.network.model.request.ReqPushToken;
import com.hi.pineapple.feature.network.model.request.ReqRegister;
import com.hi.pineapple.feature.network.model.request.ReqSearchBuilding;
import com.hi.pineapple.feature.network.model.request.ReqSetPassword;
import com.hi.pineapple.feature.network.model.request.ReqSnsConnect;
import com.hi.pineapple.feature.network.model.request.ReqSnsLogin;
import com.hi.pineapple.feature.network.model.request.ReqSwitchJoin;
import com.hi.pineapple.feature.network.model.request.ReqUpdateMembers;
import com.hi.pineapple.feature.network.model.request.ReqUpdatePassword;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Paths begin with "/" and carry no host. Every method returns Call<JsonObject> except downloadRaw,
 * which returns Call<ResponseBody>.
 */
public interface HPApi {
    @GET("/api/members/widget?")
    Call<JsonObject> getWidget();

    /**
     * platformType becomes a query parameter; Retrofit leaves it out of the URL when it is null.
     */
    @GET("/api-no/common/retrieveRecentlyPackageVersion?")
    Call<JsonObject> getRecentPackageVersion(
            @Query("platformType") String platformType
    );
    @GET("/api/common/push/check?")
    Call<JsonObject> checkPush();
    @POST("/api-no/members")
    Call<JsonObject> register(
            @Body ReqRegister body
    );

    @POST("/api/member/merge/agree")
    Call<JsonObject> agreeMerge(
            @Body ReqAgree body
    );

    @GET("/api-no/members/dup/nickname?")
    Call<JsonObject> checkNicknameDup(
            @Query("memberNcNm") String memberNcNm
    );

    @POST("/api/common/push")
    Call<JsonObject> readPush(
            @Body ReqPushRead body
    );

    @POST("/api-no/company/auth/complete")
    Call<JsonObject> certifyCompany(
            @Body ReqCompCertify body
    );
    @POST("/api/common/workspaces")
    Call<JsonObject> postWorkspaces(
            @Body ReqPostWorkspaces body
    );

    @GET("/api/members/remaining/card?")
    Call<JsonObject> getRemainingCard();

    @GET("/api/priririo/regist/info")
    Call<JsonObject> getPririRioRegistInfo();

    @FormUrlEncoded
    @POST("/oauth/token")
    Call<JsonObject> refreshToken(
        @Field("grant_type") String grantType,
        @Field("client_id") String oAuthId,
        @Field("client_secret") String oAuthPassword,
        @Field("refresh_token") String refreshToken
    );

    @POST("/api-no/common/push/token")
    Call<JsonObject> postPushToken(
            @Body ReqPushToken body
    );

    /**
     * Same token endpoint as refreshToken, sending username and password instead of refresh_token;
     * the client id and secret travel in the form body, not in a header.
     */
    @FormUrlEncoded
    @POST("/oauth/token")
    Call<JsonObject> requestTokenByPassword(
        @Field("grant_type") String grantType,
        @Field("client_id") String oAuthId,
        @Field("client_secret") String oAuthPassword,
        @Field("username") String memberId,
        @Field("password") String memberPwd
    );

    /**
     * Four query parameters, any of which is dropped from the URL when null.
     */
    @GET("/api/page/auth/check?")
    Call<JsonObject> checkPageAuth(
        @Query("bldgId") String bldgId,
        @Query("compId") String compId,
        @Query("memberTyCode") String memberTyCode,
        @Query("servicePath") String servicePath
    );

    @POST("/api-no/common/buildingList")
    Call<JsonObject> listBuildings(
            @Body ReqSearchBuilding body
    );

    /**
     * Multipart body: each part in list is added as given, with its own headers, while sendType
     * and fileGroupNo become parts named by their annotation and typed by their RequestBody media
     * type.
     */
    @Multipart
    @POST("/api/file/upload")
    Call<JsonObject> uploadFile(
        @Part List<MultipartBody.Part> list,
        @Part("sendType") RequestBody sendType,
        @Part("fileGroupNo") RequestBody fileGroupNo
    );

    @GET("/api-no/members/dup/id?")
    Call<JsonObject> checkIdDup(
            @Query("memberId") String memberId
    );
    @POST("/api/common/logout")
    Call<JsonObject> logout();

    @GET
    Call<ResponseBody> downloadRaw(@Url String url);

    @POST("/api/members/sns/connect")
    Call<JsonObject> connectSns(
            @Body ReqSnsConnect body
    );

    /**
     * checkCompExist below sends this same request.
     */
    @GET("/api-no/company/auth/exists?")
    Call<JsonObject> checkCompanyAuthExists(
            @Query("memberId") String memberId
    );

    @POST("/api/members/update")
    Call<JsonObject> updateMembers(
            @Body ReqUpdateMembers body
    );

    @POST("/api-no/sns/login")
    Call<JsonObject> loginSns(
            @Body ReqSnsLogin body
    );

    @GET("/api-no/company/domain?")
    Call<JsonObject> getCompanyDomain(
            @Query("compId") String compId
    );
    /**
     * postPririRioR10, logout and postDormancy take no arguments.
     */
    @POST("/api/priririo/r10")
    Call<JsonObject> postPririRioR10();

    @GET("/api-no/common/floors?")
    Call<JsonObject> getFloors(
            @Query("bldgId") String bldgId
    );
    /**
     * This posts to the /api-no prefix with ReqSetPassword, while updatePassword uses the /api
     * prefix with ReqUpdatePassword.
     */
    @POST("/api-no/members/password")
    Call<JsonObject> setPassword(
            @Body ReqSetPassword body
    );

    @GET("/api-no/common/publickey?")
    Call<JsonObject> getPublicKey(
            @Query("userId") String userId
    );

    @GET("/api-no/common/spaces?")
    Call<JsonObject> getSpaces(
            @Query("floorId") String floorId
    );
    @GET("/api/members?")
    Call<JsonObject> getMembers();

    @GET("/api/fms/simpleMembers?")
    Call<JsonObject> getSimpleMembers();

    @POST("/api/members/password")
    Call<JsonObject> updatePassword(
            @Body ReqUpdatePassword body
    );

    @POST("/api-no/company/auth/send")
    Call<JsonObject> sendCompanyAuth(
            @Body ReqCompSend body
    );

    /**
     * searchName goes out under the query name searchNm; la, lo and bldgGroupId keep their names,
     * and any null one is omitted.
     */
    @GET("/api-no/common/buildings?")
    Call<JsonObject> getBuildings(
        @Query("searchNm") String searchName,
        @Query("la") String la,
        @Query("lo") String lo,
        @Query("bldgGroupId") String bldgGroupId
    );

    @POST("/api/file/delete/group")
    Call<JsonObject> deleteProfileGroup(
            @Body ReqDeleteProfile body
    );

    @GET("/api/fms/finetalk/newFtNo?")
    Call<JsonObject> getNewFinetalkNo();

    @GET("/api/common/workspaces?")
    Call<JsonObject> getWorkspaces();

    @POST("/api/members/dormancy")
    Call<JsonObject> postDormancy();

    @POST("/api-no/priririo/token")
    Call<JsonObject> loginPririRio(
            @Body ReqPririRioLogin body
    );

    @POST("/api/members/translate/join")
    Call<JsonObject> switchJoin(
            @Body ReqSwitchJoin body
    );

    @POST("/api-no/members/findid")
    Call<JsonObject> findId(
            @Body ReqFindId body
    );
    @GET("/api-no/members/companyinfo?")
    Call<JsonObject> getCompanyInfo(
            @Query("bldgId") String bldgId
    );
    @POST("/api/members/option")
    Call<JsonObject> updateOption(
            @Body ReqOption body
    );

    // The same endpoints under the names some callers use.
    @GET("/api-no/company/auth/exists?")
    Call<JsonObject> checkCompExist(@Query("memberId") String memberId);

    /**
     * Same path and query as checkIdDup.
     */
    @GET("/api-no/members/dup/id?")
    Call<JsonObject> checkDupId(@Query("memberId") String memberId);

    /**
     * Same request as getNewFinetalkNo.
     */
    @GET("/api/fms/finetalk/newFtNo?")
    Call<JsonObject> getNewFtNo();

    /**
     * Same request as listBuildings.
     */
    @POST("/api-no/common/buildingList")
    Call<JsonObject> searchBuilding(@Body ReqSearchBuilding body);

    /**
     * Same request as readPush.
     */
    @POST("/api/common/push")
    Call<JsonObject> pushRead(@Body ReqPushRead body);
}
