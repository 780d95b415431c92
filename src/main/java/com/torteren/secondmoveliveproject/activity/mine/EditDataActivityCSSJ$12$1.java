package com.torteren.secondmoveliveproject.activity.mine;

import com.tencent.imsdk.v2.V2TIMCallback;

/**
 * Neither outcome of the IM profile update is acted on; the local record was already saved by
 * then.
 */
final class EditDataActivityCSSJ$12$1 implements V2TIMCallback {
    final EditDataActivityCSSJ$12 parent;

    EditDataActivityCSSJ$12$1(EditDataActivityCSSJ$12 o) {
        parent = o;
    }

    @Override
    public final void onError(int i, String s) {}

    @Override
    public final void onSuccess() {}
}
