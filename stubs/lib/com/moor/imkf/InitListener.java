// Stand-in for com.moor.imkf.InitListener (7moor customer-service IM SDK, not served): result of signing
// in to the IM service.
package com.moor.imkf;

public interface InitListener {
    void oninitSuccess();
}
