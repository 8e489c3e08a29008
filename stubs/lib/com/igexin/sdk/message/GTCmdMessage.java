// Stand-in for com.igexin.sdk.message.GTCmdMessage (Getui push SDK, not served): a command result; the
// stand-in delivers none (see GTIntentService).
package com.igexin.sdk.message;

public class GTCmdMessage {
}
