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

import h0.d0_2;
import h0.g0_2;
import h0.v;

import java.util.List;

import k0.b;
import k0.i0.a;
import k0.i0.c;
import k0.i0.e_2;
import k0.i0.f;
import k0.i0.l;
import k0.i0.o;
import k0.i0.q;
import k0.i0.t;
import k0.i0.y;

/**
 * Paths begin with "/" and carry no host. Every method returns b<JsonObject> except downloadRaw,
 * which returns b<g0_2>.
 */
public interface HPApi {
    /**
     * Several paths end in "?" whether or not parameters follow; the mark is part of the path
     * string as written.
     */
    @f("/api/members/widget?")
    b<JsonObject> getWidget();

    @f("/api-no/common/retrieveRecentlyPackageVersion?")
    b<JsonObject> getRecentPackageVersion(
            @t("platformType") String platformType
    );
    @f("/api/common/push/check?")
    b<JsonObject> checkPush();
    /**
     * register uses "/api-no/members" while getMembers uses "/api/members?", so the prefix alone
     * separates them.
     */
    @o("/api-no/members")
    b<JsonObject> register(
            @a ReqRegister body
    );

    @o("/api/member/merge/agree")
    b<JsonObject> agreeMerge(
            @a ReqAgree body
    );

    @f("/api-no/members/dup/nickname?")
    b<JsonObject> checkNicknameDup(
            @t("memberNcNm") String memberNcNm
    );

    @o("/api/common/push")
    b<JsonObject> readPush(
            @a ReqPushRead body
    );

    @o("/api-no/company/auth/complete")
    b<JsonObject> certifyCompany(
            @a ReqCompCertify body
    );
    /**
     * postWorkspaces and getWorkspaces share "/api/common/workspaces", and only the annotation
     * tells them apart.
     */
    @o("/api/common/workspaces")
    b<JsonObject> postWorkspaces(
            @a ReqPostWorkspaces body
    );

    @f("/api/members/remaining/card?")
    b<JsonObject> getRemainingCard();

    @f("/api/priririo/regist/info")
    b<JsonObject> getPririRioRegistInfo();

    /**
     * refreshToken and requestTokenByPassword share "/oauth/token". The field names follow OAuth
     * 2.0 token requests, where grant_type selects the grant. client_id and client_secret receive
     * oAuthId and oAuthPassword.
     */
    @e_2
    @o("/oauth/token")
    b<JsonObject> refreshToken(
        @c("grant_type") String grantType,
        @c("client_id") String oAuthId,
        @c("client_secret") String oAuthPassword,
        @c("refresh_token") String refreshToken
    );

    @o("/api-no/common/push/token")
    b<JsonObject> postPushToken(
            @a ReqPushToken body
    );

    /**
     * username and password carry memberId and memberPwd under the OAuth 2.0 field names.
     */
    @e_2
    @o("/oauth/token")
    b<JsonObject> requestTokenByPassword(
        @c("grant_type") String grantType,
        @c("client_id") String oAuthId,
        @c("client_secret") String oAuthPassword,
        @c("username") String memberId,
        @c("password") String memberPwd
    );

    @f("/api/page/auth/check?")
    b<JsonObject> checkPageAuth(
        @t("bldgId") String bldgId,
        @t("compId") String compId,
        @t("memberTyCode") String memberTyCode,
        @t("servicePath") String servicePath
    );

    @o("/api-no/common/buildingList")
    b<JsonObject> listBuildings(
            @a ReqSearchBuilding body
    );

    @l
    @o("/api/file/upload")
    b<JsonObject> uploadFile(
        @q List<v.b> list,
        @q("sendType") d0_2 sendType,
        @q("fileGroupNo") d0_2 fileGroupNo
    );

    @f("/api-no/members/dup/id?")
    b<JsonObject> checkIdDup(
            @t("memberId") String memberId
    );
    @o("/api/common/logout")
    b<JsonObject> logout();

    /**
     * Unlike every other method, this annotation gives no path, so the target depends on url
     * alone.
     */
    @f
    b<g0_2> downloadRaw(@y String url);

    @o("/api/members/sns/connect")
    b<JsonObject> connectSns(
            @a ReqSnsConnect body
    );

    @f("/api-no/company/auth/exists?")
    b<JsonObject> checkCompanyAuthExists(
            @t("memberId") String memberId
    );

    @o("/api/members/update")
    b<JsonObject> updateMembers(
            @a ReqUpdateMembers body
    );

    @o("/api-no/sns/login")
    b<JsonObject> loginSns(
            @a ReqSnsLogin body
    );

    @f("/api-no/company/domain?")
    b<JsonObject> getCompanyDomain(
            @t("compId") String compId
    );
    /**
     * postPririRioR10, logout and postDormancy take no arguments.
     */
    @o("/api/priririo/r10")
    b<JsonObject> postPririRioR10();

    @f("/api-no/common/floors?")
    b<JsonObject> getFloors(
            @t("bldgId") String bldgId
    );
    /**
     * setPassword and updatePassword differ only in prefix: "/api-no/members/password" against
     * "/api/members/password".
     */
    @o("/api-no/members/password")
    b<JsonObject> setPassword(
            @a ReqSetPassword body
    );

    @f("/api-no/common/publickey?")
    b<JsonObject> getPublicKey(
            @t("userId") String userId
    );

    @f("/api-no/common/spaces?")
    b<JsonObject> getSpaces(
            @t("floorId") String floorId
    );
    @f("/api/members?")
    b<JsonObject> getMembers();

    @f("/api/fms/simpleMembers?")
    b<JsonObject> getSimpleMembers();

    @o("/api/members/password")
    b<JsonObject> updatePassword(
            @a ReqUpdatePassword body
    );

    @o("/api-no/company/auth/send")
    b<JsonObject> sendCompanyAuth(
            @a ReqCompSend body
    );

    @f("/api-no/common/buildings?")
    b<JsonObject> getBuildings(
        @t("searchNm") String searchName,
        @t("la") String la,
        @t("lo") String lo,
        @t("bldgGroupId") String bldgGroupId
    );

    @o("/api/file/delete/group")
    b<JsonObject> deleteProfileGroup(
            @a ReqDeleteProfile body
    );

    @f("/api/fms/finetalk/newFtNo?")
    b<JsonObject> getNewFinetalkNo();

    @f("/api/common/workspaces?")
    b<JsonObject> getWorkspaces();

    @o("/api/members/dormancy")
    b<JsonObject> postDormancy();

    @o("/api-no/priririo/token")
    b<JsonObject> loginPririRio(
            @a ReqPririRioLogin body
    );

    @o("/api/members/translate/join")
    b<JsonObject> switchJoin(
            @a ReqSwitchJoin body
    );

    @o("/api-no/members/findid")
    b<JsonObject> findId(
            @a ReqFindId body
    );
    @f("/api-no/members/companyinfo?")
    b<JsonObject> getCompanyInfo(
            @t("bldgId") String bldgId
    );
    @o("/api/members/option")
    b<JsonObject> updateOption(
            @a ReqOption body
    );
}
