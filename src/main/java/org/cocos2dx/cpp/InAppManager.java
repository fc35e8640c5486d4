/*
 * Billing stub whose constructor and both methods have empty bodies, so calling them has no
 * effect.
 */
package org.cocos2dx.cpp;

public class InAppManager {
    public InAppManager(AppActivity appActivity) {

    }

    void launchBillingDesk(String item) {

    }

    void checkPurchasedItems() {


    }
}
