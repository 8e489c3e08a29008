// Stand-in for the WeChat open SDK's BaseReq (not on Maven Central): the request type IWXAPI.sendReq takes.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
