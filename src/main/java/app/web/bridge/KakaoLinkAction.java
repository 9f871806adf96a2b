/*
 * Deferred share action built by HPJsBridge.HP_KakaoLink. When invoked, it reads the current
 * values of the Ref cells it holds and forwards them to KakaoLinkManager.sendCustom, together with
 * a KakaoLinkResultCallback built around this action.
 */
package app.web.bridge;

import app.kakaolink.KakaoLinkManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class KakaoLinkAction extends Lambda<Unit> implements Function0<Unit> {
    @Override
    public final Unit invoke() {
        // Values are read at invoke time, not at construction. The argument order here has to
        // match the parameter order of sendCustom.
        KakaoLinkManager.INSTANCE.sendCustom(templateId.element, title.element, content.element, like.element, reply.element,
                image1.element, image2.element, image3.element, url.element, new KakaoLinkResultCallback(this));
        return Unit.INSTANCE;
    }

    /**
     * Kept with the action; invoke itself does not read it.
     */
    public final HPJsBridge bridge;
    public final Ref.ObjectRef<String> templateId;
    public final Ref.ObjectRef<String> title;
    public final Ref.ObjectRef<String> content;
    public final Ref.ObjectRef<String> like;
    public final Ref.ObjectRef<String> reply;
    public final Ref.ObjectRef<String> image1;
    public final Ref.ObjectRef<String> image2;
    public final Ref.ObjectRef<String> image3;
    public final Ref.ObjectRef<String> url;

    public KakaoLinkAction(HPJsBridge bridge, Ref.ObjectRef<String> templateId, Ref.ObjectRef<String> title,
                           Ref.ObjectRef<String> content, Ref.ObjectRef<String> like, Ref.ObjectRef<String> reply,
                           Ref.ObjectRef<String> image1, Ref.ObjectRef<String> image2, Ref.ObjectRef<String> image3,
                           Ref.ObjectRef<String> url) {
        // super(0) gives Lambda the arity of Function0.
        super(0);
        this.bridge = bridge;
        this.templateId = templateId;
        this.title = title;
        this.content = content;
        this.like = like;
        this.reply = reply;
        this.image1 = image1;
        this.image2 = image2;
        this.image3 = image3;
        this.url = url;
    }
}
