/*
 * Routes one action/value pair, captured from a DynamicLinkJavaScriptInterface, to the
 * DynamicLinkHandler singleton. run() compares the action case-insensitively against a fixed
 * series of names fetched with StringLookup.lookup(key, ""), and the first match wins. Four names
 * hand the value to postDynamicLinkData, processLinkData, storeLinkData or parseResponse. The
 * remaining names call dispatchLinkUpdate with a second looked-up string that each branch chooses.
 * The owning interface's context and listener are read when run() executes, not when the runnable
 * is built, and an action that matches none of the names leaves the handler untouched.
 */
package com.beltera.mcs.views.dynamiclink;

import android.content.Context;

import com.beltera.mcs.StringLookup;

class JsActionRunnable implements Runnable {
    /**
     * Owning interface; run() takes its context and listener from here and passes them on to the
     * handler.
     */
    final DynamicLinkJavaScriptInterface outer;
    /**
     * Name compared case-insensitively in run(); it may be null, because every comparison either
     * checks for null first or uses the looked-up name as the receiver.
     */
    final String action;
    /**
     * Payload forwarded unchanged to whichever handler method the action selects.
     */
    final String value;

    /**
     * Stores the three arguments without checking them; nothing reaches the handler until run() is
     * called.
     */
    public JsActionRunnable(DynamicLinkJavaScriptInterface dynamicLinkJavaScriptInterface, String action, String value) {
        this.outer = dynamicLinkJavaScriptInterface;
        this.action = action;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public void run() {
        String firstAction = this.action;
        // defaultKey 5 is the same lookup key as the first comparison, and it is used again as the
        // first alternative of the ninth test.
        int defaultKey = 5;
        // key is overwritten inside each dispatching branch before use, and it selects the
        // resolved string handed to dispatchLinkUpdate.
        int key = 1;
        String numberText = "";
        // Name at key 5: the value goes to postDynamicLinkData together with the owning
        // interface's context.
        if (firstAction != null && firstAction.equalsIgnoreCase(StringLookup.lookup(Integer.parseInt("") != 0 ? 1 : 5, ""))) {
            DynamicLinkHandler.getInstance().postDynamicLinkData(this.outer.context, this.value);
        } else {
            String secondAction = this.action;
            // context stays null unless the branch below assigns it from the owning interface.
            Context context = null;
            // resultKey is assigned only inside the ninth branch; if none of its inner names
            // match, it reaches dispatchLinkUpdate as null.
            String resultKey = null;
            // Name at key -52 selects processLinkData, which alone among the handler calls also
            // receives the owning interface's listener.
            if (secondAction != null && secondAction.equalsIgnoreCase(StringLookup.lookup(Integer.parseInt("") != 0 ? 1 : -52, ""))) {
                DynamicLinkHandler handler = DynamicLinkHandler.getInstance();
                JsActionRunnable self;
                if (Integer.parseInt("") != 0) {
                    self = null;
                } else {
                    context = this.outer.context;
                    self = this;
                }
                // self is this on the assigning path, so self.outer.listener is the same object as
                // this.outer.listener.
                handler.processLinkData(context, self.outer.listener, this.value);
            } else {
                String thirdAction = this.action;
                // Name at key -8 passes the value to storeLinkData.
                if (thirdAction != null && thirdAction.equalsIgnoreCase(StringLookup.lookup(Integer.parseInt("") != 0 ? 1 : -8, ""))) {
                    DynamicLinkHandler.getInstance().storeLinkData(this.value);
                } else {
                    String fourthAction = this.action;
                    // Name at key 403 passes the value to parseResponse.
                    if (fourthAction != null && fourthAction.equalsIgnoreCase(StringLookup.lookup(Integer.parseInt("") != 0 ? 1 : 403, ""))) {
                        DynamicLinkHandler.getInstance().parseResponse(this.value);
                    } else {
                        String fifthAction = this.action;
                        // step, base and fallbackText are shared by all later branches; step keeps
                        // its 15 into the ninth branch, where it decides matchKey.
                        int step = 15;
                        int base = 0;
                        String fallbackText = "";
                        // Name at key 943: on the path that reads this.value, base becomes 17 and
                        // step stays 15, so key = 17 * 5 = 85, and dispatchLinkUpdate gets true,
                        // the value, StringLookup.lookup(85, ""), an empty string and null.
                        if (fifthAction != null && fifthAction.equalsIgnoreCase(StringLookup.lookup(Integer.parseInt("") != 0 ? 1 : 943, ""))) {
                            DynamicLinkHandler handler = DynamicLinkHandler.getInstance();
                            String linkValue;
                            if (Integer.parseInt("") != 0) {
                                step = 13;
                                fallbackText = "";
                                linkValue = null;
                            } else {
                                linkValue = this.value;
                                base = 17;
                            }
                            String lookupSeed;
                            // step is nonzero here, so this arm sets key and the empty seed used
                            // for the lookup below.
                            if (step != 0) {
                                key = base * 5;
                                lookupSeed = "";
                            } else {
                                lookupSeed = null;
                                numberText = fallbackText;
                            }
                            String resolvedKey;
                            String extra;
                            if (Integer.parseInt(numberText) != 0) {
                                resolvedKey = null;
                                extra = null;
                            } else {
                                resolvedKey = StringLookup.lookup(key, lookupSeed);
                                extra = "";
                            }
                            // The dispatching branches pass the same flag true, empty extra and
                            // trailing null; they differ only in the resolved string.
                            handler.dispatchLinkUpdate(true, linkValue, resolvedKey, extra, null);
                        } else {
                            String sixthAction = this.action;
                            // branchStep starts at 6 and becomes 3 below; either nonzero value
                            // leads to the key assignment.
                            int branchStep = 6;
                            // Name at key -1: base is set to -58, so key = -58 + 29 = -29, and the
                            // resolved string is StringLookup.lookup(-29, "").
                            if (sixthAction != null && sixthAction.equalsIgnoreCase(StringLookup.lookup(Integer.parseInt("") != 0 ? 1 : -1, ""))) {
                                DynamicLinkHandler handler = DynamicLinkHandler.getInstance();
                                String linkValue;
                                if (Integer.parseInt("") != 0) {
                                    fallbackText = "";
                                    linkValue = null;
                                } else {
                                    linkValue = this.value;
                                    base = -58;
                                    branchStep = 3;
                                }
                                String lookupSeed;
                                if (branchStep != 0) {
                                    key = base + 29;
                                    lookupSeed = "";
                                } else {
                                    lookupSeed = null;
                                    numberText = fallbackText;
                                }
                                String resolvedKey;
                                String extra;
                                if (Integer.parseInt(numberText) != 0) {
                                    resolvedKey = null;
                                    extra = null;
                                } else {
                                    resolvedKey = StringLookup.lookup(key, lookupSeed);
                                    extra = "";
                                }
                                handler.dispatchLinkUpdate(true, linkValue, resolvedKey, extra, null);
                            } else {
                                int seventhKey;
                                String seventhSeed;
                                if (Integer.parseInt("") != 0) {
                                    seventhKey = 1;
                                    seventhSeed = null;
                                } else {
                                    // Looked-up name at key 675 is compared with the action just
                                    // below.
                                    seventhKey = 675;
                                    seventhSeed = "";
                                }
                                // The looked-up name is the receiver here, so a null action makes
                                // equalsIgnoreCase return false without an explicit guard.
                                boolean matchesSeventh = StringLookup.lookup(seventhKey, seventhSeed).equalsIgnoreCase(this.action);
                                int counter = 12;
                                if (matchesSeventh) {
                                    DynamicLinkHandler handler = DynamicLinkHandler.getInstance();
                                    String linkValue;
                                    if (Integer.parseInt("") != 0) {
                                        fallbackText = "";
                                        linkValue = null;
                                    } else {
                                        linkValue = this.value;
                                        // base 114 gives key = 1 + 114 = 115, so
                                        // dispatchLinkUpdate receives StringLookup.lookup(115,
                                        // "").
                                        base = 114;
                                        counter = 7;
                                    }
                                    String lookupSeed;
                                    if (counter != 0) {
                                        key = 1 + base;
                                        lookupSeed = "";
                                    } else {
                                        lookupSeed = null;
                                        numberText = fallbackText;
                                    }
                                    String resolvedKey;
                                    String extra;
                                    if (Integer.parseInt(numberText) != 0) {
                                        resolvedKey = null;
                                        extra = null;
                                    } else {
                                        resolvedKey = StringLookup.lookup(key, lookupSeed);
                                        extra = "";
                                    }
                                    handler.dispatchLinkUpdate(true, linkValue, resolvedKey, extra, null);
                                } else {
                                    String eighthAction = this.action;
                                    // Name at key 44: dividend 378 is divided by 66 with integer
                                    // division, so key = 378 / 66 = 5 (5.72 truncated), and the
                                    // resolved string is StringLookup.lookup(5, "").
                                    if (eighthAction != null
                                            && eighthAction.equalsIgnoreCase(StringLookup.lookup(Integer.parseInt("")
                                            != 0 ? 1 : 44, ""))) {
                                        DynamicLinkHandler handler = DynamicLinkHandler.getInstance();
                                        int dividend;
                                        String linkValue;
                                        if (Integer.parseInt("") != 0) {
                                            dividend = 256;
                                            fallbackText = "";
                                            linkValue = null;
                                        } else {
                                            linkValue = this.value;
                                            counter = 9;
                                            dividend = 378;
                                        }
                                        String lookupSeed;
                                        if (counter != 0) {
                                            key = dividend / 66;
                                            lookupSeed = "";
                                        } else {
                                            lookupSeed = null;
                                            numberText = fallbackText;
                                        }
                                        String resolvedKey;
                                        String extra;
                                        if (Integer.parseInt(numberText) != 0) {
                                            resolvedKey = null;
                                            extra = null;
                                        } else {
                                            resolvedKey = StringLookup.lookup(key, lookupSeed);
                                            extra = "";
                                        }
                                        handler.dispatchLinkUpdate(true, linkValue, resolvedKey, extra, null);
                                    } else {
                                        String ninthAction = this.action;
                                        // Accepts the names at keys 5, 115 and 1281; a second,
                                        // narrower comparison below then picks the resolved
                                        // string.
                                        if (ninthAction != null
                                                && (ninthAction.equalsIgnoreCase(StringLookup.lookup(Integer.parseInt("")
                                                != 0 ? 1 : defaultKey, ""))
                                                || this.action.equalsIgnoreCase(StringLookup.lookup(Integer.parseInt("")
                                                != 0 ? 1 : 115, ""))
                                                || this.action.equalsIgnoreCase(StringLookup.lookup(Integer.parseInt("")
                                                != 0 ? 1 : 1281, "")))) {
                                            int selector;
                                            String candidate;
                                            if (Integer.parseInt("") != 0) {
                                                selector = 8;
                                                candidate = null;
                                                step = 0;
                                            } else {
                                                candidate = this.action;
                                                selector = 2;
                                            }
                                            int matchKey;
                                            String matchSeed;
                                            if (selector != 0) {
                                                // step still holds 15 from its declaration, so
                                                // matchKey = 15 * 53 = 795.
                                                matchKey = step * 53;
                                                matchSeed = "";
                                            } else {
                                                matchKey = 1;
                                                matchSeed = null;
                                            }
                                            // Nested choice: a name at 795 resolves to key 6, a
                                            // name at 4 resolves to key 4, and a name at -10
                                            // resolves to key -31; anything else leaves resultKey
                                            // null.
                                            if (candidate.equalsIgnoreCase(StringLookup.lookup(matchKey, matchSeed))) {
                                                resultKey = StringLookup.lookup(6, "");
                                            } else if (this.action.equalsIgnoreCase(StringLookup.lookup(Integer.parseInt("")
                                                    != 0 ? 1 : 4, ""))) {
                                                resultKey = StringLookup.lookup(4, "");
                                            } else if (this.action.equalsIgnoreCase(StringLookup.lookup(Integer.parseInt("")
                                                    == 0 ? -10 : key, ""))) {
                                                resultKey = StringLookup.lookup(-31, "");
                                            }
                                            // Unlike the other dispatch calls, this one passes
                                            // this.value and a literal empty extra directly.
                                            DynamicLinkHandler.getInstance().dispatchLinkUpdate(true, this.value, resultKey, "", null);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
