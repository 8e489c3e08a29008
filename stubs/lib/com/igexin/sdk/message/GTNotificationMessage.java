// Stand-in for com.igexin.sdk.message.GTNotificationMessage (Getui push SDK, not served): a notification
// push; the stand-in delivers none (see GTIntentService).
package com.igexin.sdk.message;

public class GTNotificationMessage {
}
