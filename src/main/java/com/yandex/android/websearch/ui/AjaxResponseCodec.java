/*
 * Adapts AjaxSearchProvider.AjaxResponse to the ResponseCodec interface. AjaxResponse is itself
 * Parcelable, so converting to a Parcelable returns it unchanged and converting back is a cast.
 * The request id and meta info are read straight from its fields.
 */
package com.yandex.android.websearch.ui;

import android.os.Parcelable;

import com.yandex.android.websearch.net.MetaInfo;

import java.util.Map;
import java.util.UUID;

import unnamed.ControllerSession;
import unnamed.ResponseCodec;
import unnamed.ResponseResult;

final class AjaxResponseCodec extends ResponseCodec<AjaxSearchProvider.AjaxResponse> {
    AjaxResponseCodec() {
    }

    @Override
    public final ResponseResult<AjaxSearchProvider.AjaxResponse> createResult(AjaxSearchProvider.AjaxResponse response, Map<String, String> extras, ControllerSession controller) {
        // Wraps the response together with the shared codec instance held by AjaxSearchProvider.
        return new ResponseResult<>(AjaxSearchProvider.responseFactory, response, extras, controller);
    }

    @Override
    public final Parcelable toParcelable(AjaxSearchProvider.AjaxResponse response) {
        return response;
    }

    @Override
    public final AjaxSearchProvider.AjaxResponse fromParcelable(Parcelable parcelable) {
        // A Parcelable of any other type throws ClassCastException here.
        return (AjaxSearchProvider.AjaxResponse) parcelable;
    }

    @Override
    public final UUID getRequestId(AjaxSearchProvider.AjaxResponse value) {
        return value.requestId;
    }

    @Override
    public final MetaInfo getMetaInfo(AjaxSearchProvider.AjaxResponse value) {
        return value.metaInfo;
    }

    @Override
    public final boolean isValid(AjaxSearchProvider.AjaxResponse value) {
        // Every response is accepted.
        return true;
    }
}
