/*
 * Sends a Kakao custom-template link message. sendCustom resets and refills static fields with the
 * template ID, the template arguments and the image URLs, then passes them to
 * LinkClient.customTemplate with the shared KakaoLinkResultHandler. That handler reads the
 * callback and templateId back from these static fields, so a second send before the first result
 * arrives changes what the first result reports to.
 */
package app.kakaolink;

import android.content.Context;

import com.hi.pineapple.application.HPApplication;
import com.kakao.sdk.link.LinkClient;
import com.kakao.sdk.link.model.LinkResult;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;

public final class KakaoLinkManager {

    /** Callback Listener */
    public static abstract interface  KakaoLinkCallback {
        public abstract void onSuccess(LinkResult linkResult);

        public abstract void onFailure(Throwable throwable);
    }

    public static HashMap<String, String> params;
    public static ArrayList<String> images;
    public static int imageCount;

    public static String templateId;
    public static KakaoLinkCallback callback;

    public static final KakaoLinkManager INSTANCE = new KakaoLinkManager();

    public final void sendCustom(String templateId, String pTitle, String pContent, String pLike, String pReply, String pImage1, String pImage2, String pImage3, String pBtnscheme, KakaoLinkCallback callback) {

        this.images = null;
        this.params = null;
        this.imageCount = 0;

        this.callback = callback;
        this.templateId = templateId;

        // A null template ID falls back to a fixed default. Any ID given must parse as a long,
        // because Long.parseLong below throws NumberFormatException otherwise.
        if(templateId==null) this.templateId = "31019";

        this.images = new ArrayList<>();

        this.params = new HashMap();
        // Title, content, like and reply must be non-null; checkNotNull throws before any send.
        Intrinsics.checkNotNull(pTitle);
        this.params.put("title", pTitle);
        Intrinsics.checkNotNull(pContent);
        this.params.put("content", pContent);
        Intrinsics.checkNotNull(pLike);
        this.params.put("like", pLike);
        Intrinsics.checkNotNull(pReply);
        this.params.put("reply", pReply);
        // The button argument always gets the "url=" prefix, and a null pBtnscheme becomes
        // "url=null".
        this.params.put("btnscheme", "url="+pBtnscheme);

        // Null or empty image arguments are skipped, and imageCount counts only the images that
        // are kept.
        if (pImage1 != null && pImage1.length() > 0) {
           this.images.add(pImage1);
            imageCount++;
        }
        if (pImage2 != null && pImage2.length() > 0) {
           this.images.add(pImage2);
            imageCount++;
        }
        if (pImage3 != null && pImage3.length() > 0) {
            this.images.add(pImage3);
            imageCount++;
        }

        int lengths = this.images.size();
        // Keys are numbered by position in the kept list. For example, pImage1 empty, pImage2 "a"
        // and pImage3 "b" give image1=a and image2=b.
        for (int i = 0; i < lengths; i++) {
            this.params.put("image"+(i+1), this.images.get(i));
        }

        LinkClient client = LinkClient.getInstance();
        Context context = HPApplication.getAppContext();
        Long templateID = Long.parseLong(this.templateId);

        KakaoLinkResultHandler linkResultHandler = KakaoLinkResultHandler.INSTANCE;

        client.customTemplate(context, templateID, this.params, linkResultHandler);
    }

}
